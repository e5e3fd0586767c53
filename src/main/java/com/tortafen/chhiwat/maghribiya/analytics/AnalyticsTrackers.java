/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.tortafen.chhiwat.maghribiya.analytics;

public class AnalyticsTrackers {
}
