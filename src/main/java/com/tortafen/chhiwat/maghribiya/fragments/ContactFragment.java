/*
 * Shows a contact form with name, email, message and a subject spinner. On send, it validates the
 * fields and hands the text to an email app chosen by the user. Validation stops at the first
 * empty field or an unchosen subject. After the chooser returns, it shows a thank-you dialog.
 */
package com.tortafen.chhiwat.maghribiya.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.tortafen.chhiwat.maghribiya.R;

public class ContactFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    EditText berichtField;
    EditText naamField;
    EditText mailField;
    Spinner subject ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null root means the layout root's own layout parameters are not
        // applied.
        return inflater.inflate(R.layout.contact, null);
    }
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The layout's toolbar is hidden inside this fragment.
        toolbar.setVisibility(View.GONE);

        naamField = view.findViewById(R.id.editTextNaam);
        mailField = view.findViewById(R.id.editTextMail);
        berichtField = view.findViewById(R.id.editTextBericht);
        subject = view.findViewById(R.id.spinner);
        // Entry 0 doubles as "no subject chosen"; onClick rejects position 0, so only the later
        // entries can be sent.
        String data[] = new String[]{
                "\u0625\u0641\u062a\u0631\u0627\u0636\u064a", "إستفسار", "مشكل", "إقتراح", "طلب وصفة", "إضافة وصفة", "شيء أخر",
        };
        // Both listener callbacks are empty; the selection is read directly in onClick.
        subject.setOnItemSelectedListener(this);
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        subject.setAdapter(adapter);


        Button send = view.findViewById(R.id.buttonSend);
        send.setOnClickListener(this);

    }


    /**
     * Checks run in order, and only the first failure is flagged per tap. A field counts as empty
     * only at length 0, so whitespace alone passes.
     */
    public void onClick(View view){
        if (naamField.getText().toString().length() == 0){
            naamField.setError("المرجوا كتابة إسمك");//Naam is een veld dat ingevuld moet zijn.
        }else if(mailField.getText().toString().length() == 0){
            mailField.setError("المرجوا كتابة بريدك الإلكتروني");//E-Mail is een veld dat ingevuld moet zijn.
        }else if(berichtField.getText().toString().length() == 0){
            berichtField.setError("المرجوا كتابة رسالتك");//Veld bericht is niet ingevuld.
         }else if (subject.getSelectedItemPosition() == 0 ) {
            Toast.makeText(getActivity(), "المرجوا إختيار الموضوع", Toast.LENGTH_SHORT).show();  // this is for Error View
        }
        else {
            // Lines are joined with <br> so that Html.fromHtml renders them as separate lines in
            // the mail body.
            String message = "الإسم : " + naamField.getText().toString() + "<br>الإميل :" + mailField.getText().toString() +"<br>الموضوع :" + berichtField.getText().toString();
            Intent sendMail = new Intent(Intent.ACTION_SEND);
            // EXTRA_EMAIL takes an array of recipient addresses, here a single one.
            sendMail.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@recipes.example"});
            // The chosen spinner text becomes the mail subject.
            sendMail.putExtra(Intent.EXTRA_SUBJECT, subject.getSelectedItem().toString());
            sendMail.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
            // The message/rfc822 type narrows the chooser to apps that handle that MIME type.
            sendMail.setType("message/rfc822");
            // Request code 1 sends the return from the chooser to onActivityResult.
            startActivityForResult(Intent.createChooser(sendMail, "أرسل الرسالة عبر"), 1);//Kies een methode om het bericht te verzenden
        }
    }

    /**
     * The dialog appears for any request and result code. It is not cancelable, so only its button
     * closes it.
     */
    public void onActivityResult(int code, int resultCode, Intent data){
        new AlertDialog.Builder(getActivity())
                .setMessage("\u062b\u0645 الإرسال بنجاح\n \n" +
                        "شكرا لك على مراسلتنا \n \n " +
                        "سنجيبك في أقرب وقت ممكن ")
                .setCancelable(false)
                .setPositiveButton("حسنا", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id){
                        dialog.cancel();
                    }
                }).show();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
