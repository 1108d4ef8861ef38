/*
 * Shows a claim form whose labels, hints and button text come from one of two string sets chosen
 * by the lang intent extra, and posts the entered details to the claims endpoint. Every edit to
 * the five text fields reruns checkFieldsForEmptyValues, which flags the first empty required
 * field and enables the submit button only once name, age, city and mobile are all filled. On
 * submit, after a connectivity check, a Volley POST is queued with the tabid and tabvalue extras
 * and the field values read at send time. The JSON reply either opens a dialog or shows the
 * server's errorMsg as a toast.
 */
package com.ralvivik.ssimsayushman;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitFormActivity extends AppCompatActivity {

    TextView titletxt,txtsex;
    TextInputEditText txtinpname,txtinpnage,txtinpcity,txtinpmobile,txtinpcard;
    TextInputLayout txtlname,txtlage,txtlcity,txtlmobile,txtlcard;
    ProgressBar loadingProgressBar;
    Button btnupdate;
    RadioButton radio1,radio2;
    /**
     * Copied from the launching intent in onCreate; lang selects the string set throughout, and
     * tabid and tabvalue are sent unchanged as POST parameters.
     */
    public String lang,tabid,tabvalue;
    Context mcontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_form);
        mcontext=this;
        // The intent must carry a lang extra: checkFieldsForEmptyValues and the branch below call
        // equalsIgnoreCase on it, so a null value throws.
        String clickedcrditem= getIntent().getStringExtra("name");
        lang = getIntent().getStringExtra("lang");
        tabid = getIntent().getStringExtra("tabid");
        tabvalue = getIntent().getStringExtra("tabvalue");
        TextView txtname = findViewById(R.id.txtname);
        txtname.setText(clickedcrditem);
        loadingProgressBar = findViewById(R.id.loading);

        titletxt=findViewById(R.id.titletxt);
        txtsex=findViewById(R.id.txtsex);
        txtlname=findViewById(R.id.txtlname);
        txtlage=findViewById(R.id.txtlage);
        txtlcity=findViewById(R.id.txtlcity);
        txtlmobile=findViewById(R.id.txtlmobile);
        txtlcard=findViewById(R.id.txtlcard);
        
        txtinpname=findViewById(R.id.txtinpname);
        txtinpnage=findViewById(R.id.txtinpnage);
        txtinpcity=findViewById(R.id.txtinpcity);
        txtinpmobile=findViewById(R.id.txtinpmobile);
        txtinpcard=findViewById(R.id.txtinpcard);
        radio1=findViewById(R.id.radio1);
        radio2=findViewById(R.id.radio2);
        btnupdate=findViewById(R.id.btnupdate);
        // One watcher is shared by all five fields, so a change in any of them revalidates the
        // whole form.
        txtinpname.addTextChangedListener(mTextWatcher);
        txtinpnage.addTextChangedListener(mTextWatcher);
        txtinpcity.addTextChangedListener(mTextWatcher);
        txtinpmobile.addTextChangedListener(mTextWatcher);
        txtinpcard.addTextChangedListener(mTextWatcher);
        // Run once before any typing so the button starts disabled and the name error shows on the
        // empty form.
        checkFieldsForEmptyValues();

        // Any value other than English, case ignored, falls to the second string set; the same
        // test picks the error and success messages later.
        if(lang.equalsIgnoreCase("English")) {
            titletxt.setText(R.string.formtitlehi);
            txtsex.setText(R.string.formfield8hi);
            txtlname.setHint(getResources().getString(R.string.formfield1hi));
            txtlage.setHint(getResources().getString(R.string.formfield2hi));
            txtlcity.setHint(getResources().getString(R.string.formfield3hi));
            txtlmobile.setHint(getResources().getString(R.string.formfield4hi));
            txtlcard.setHint(getResources().getString(R.string.formfield5hi));
            radio1.setText(R.string.formfield6hi);
            radio2.setText(R.string.formfield7hi);
            btnupdate.setText(R.string.formbuttonhi);
        }else {
            titletxt.setText(R.string.formtitleen);
            txtsex.setText(R.string.formfield8en);
            txtlname.setHint(getResources().getString(R.string.formfield1en));
            txtlage.setHint(getResources().getString(R.string.formfield2en));
            txtlcity.setHint(getResources().getString(R.string.formfield3en));
            txtlmobile.setHint(getResources().getString(R.string.formfield4en));
            txtlcard.setHint(getResources().getString(R.string.formfield5en));
            radio1.setText(R.string.formfield6en);
            radio2.setText(R.string.formfield7en);
            btnupdate.setText(R.string.formbuttonen);
        }
    }
    /**
     * Only afterTextChanged does work; the other two callbacks are required by the interface and
     * left empty.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void afterTextChanged(Editable editable) {
            checkFieldsForEmptyValues();
        }
    };

    /**
     * Derives both the inline error and the submit button state from the current field contents;
     * the card field is never read here, so it is not required.
     */
    public void checkFieldsForEmptyValues() {
        Button btnsubmit = findViewById(R.id.btnupdate);

        String txtname = txtinpname.getText().toString();
        String txtage = txtinpnage.getText().toString();
        String txtcity = txtinpcity.getText().toString();
        String txtmobile = txtinpmobile.getText().toString();
        String txtcard = txtinpcard.getText().toString();
        // Clear every error first, so a field filled in since the last call loses its old message
        // before the new check runs.
        txtlname.setErrorEnabled(false);
        txtlname.setError("");
        txtlage.setErrorEnabled(false);
        txtlage.setError("");
        txtlcity.setErrorEnabled(false);
        txtlcity.setError("");
        txtlmobile.setErrorEnabled(false);
        txtlmobile.setError("");
        txtlcard.setErrorEnabled(false);
        txtlcard.setError("");
        String ermsg;
        if(lang.equalsIgnoreCase("English")) {
            ermsg = getResources().getString(R.string.errorhi);
        }else {
            ermsg = getResources().getString(R.string.erroren);
        }
        // The nested checks flag only the first empty field in the order name, age, city, mobile:
        // with name filled and both age and city empty, only age gets the error.
        if(txtname.equals("")){
            txtlname.setErrorEnabled(true);
            txtlname.setError(ermsg);
        }else {
            if(txtage.equals("")){
                txtlage.setErrorEnabled(true);
                txtlage.setError(ermsg);
            }else {
                if(txtcity.equals("")){
                    txtlcity.setErrorEnabled(true);
                    txtlcity.setError(ermsg);
                }else {
                    if(txtmobile.equals("")){
                        txtlmobile.setErrorEnabled(true);
                        txtlmobile.setError(ermsg);
                    }
                }
            }
        }
        // The button needs all four required fields non-empty; text is compared as is, so a field
        // holding only spaces counts as filled.
        if (txtname.equals("") || txtage.equals("") || txtcity.equals("") || txtmobile.equals("") ) {
            btnsubmit.setEnabled(false);
            btnsubmit.setBackgroundResource(R.drawable.button_disable);
        } else {
            btnsubmit.setEnabled(true);
            btnsubmit.setBackgroundResource(R.drawable.button_gradient);
        }
    }
    /**
     * Closes the form without sending anything; takes a View so it can serve as a click handler.
     */
    public void onBtnBackclik(View view){
        finish();
    }

    public void onBtnSubmitclik(View view) {
        // When offline, isNetworkConnected shows its own alert and nothing is sent, so the spinner
        // never appears.
        if (Utils.isNetworkConnected(mcontext, this)) {
            loadingProgressBar.setVisibility(View.VISIBLE);
            // Volley delivers both listeners on the main thread, so they can update views
            // directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Utils.URL_APPLYFORCLAIMS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingProgressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply that is not JSON, or lacks a boolean status or, on failure,
                            // an errorMsg, ends in the JSONException handler below.
                            if (jsonObject.getBoolean("status")) {
                                String message;
                                if(lang.equalsIgnoreCase("English")) {
                                    message = getResources().getString(R.string.messagehi);
                                }else {
                                    message = getResources().getString(R.string.messageen);
                                }
                                ViewDialog dialogs = new ViewDialog();
                                dialogs.showDialog(SubmitFormActivity.this, message);
                            }else {
                                Toast.makeText(getApplicationContext(), jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "error clicked " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(),error.getMessage(), Toast.LENGTH_LONG).show();
                        loadingProgressBar.setVisibility(View.INVISIBLE);
                    }
                }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Sex is sent as 1 when radio1 is checked and as 2 otherwise, including when
                    // neither button is checked.
                    String isex="2";
                    if(radio1.isChecked()) {
                        isex="1";
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("tabid", tabid);
                    params.put("tabvalue", tabvalue);
                    params.put("sex", isex);
                    params.put("name", txtinpname.getText().toString());
                    params.put("mobileno", txtinpmobile.getText().toString());
                    params.put("city",txtinpcity.getText().toString());
                    params.put("age", txtinpnage.getText().toString());
                    params.put("card", txtinpcard.getText().toString());
                    return params;
                }
            };
            // The method returns at once after queueing; the listeners above hide the spinner and
            // finish the flow.
            VolleySingleton.getInstance(getBaseContext()).addToRequestQueue(stringRequest);
        }
    }
}
