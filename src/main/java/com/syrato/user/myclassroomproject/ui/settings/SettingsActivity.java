/*
 * Fills the zip code, phone and email fields from the profile the presenter loads, and sends all
 * six fields to presenter.checkChanges when save is pressed. The presenter answers through
 * showMessage, setSettings and cleanFields. loadSettings runs at the end of onCreate, after every
 * field has been found, because setSettings writes into those fields.
 */
package com.syrato.user.myclassroomproject.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;
import com.syrato.user.myclassroomproject.presenter.settings.SettingsPresenter;
import com.syrato.user.myclassroomproject.presenter.settings.SettingsPresenterImpl;
import com.syrato.user.myclassroomproject.ui.base.BaseActivity;

/**
 * Account settings: zip code, phone, email and a password change, all saved with one button;
 * the presenter decides which requests the changed fields need.
 */
public class SettingsActivity extends BaseActivity<SettingsPresenter, SettingsView> implements SettingsView {

    private EditText zipEt, phoneEt, emailEt, oldPassEt, newPassEt, confNewPassEt;

    /**
     * Opens the screen from any caller that has a Context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        zipEt = findViewById(R.id.zip_code_edit_text);
        phoneEt = findViewById(R.id.phone_edit_text);
        emailEt = findViewById(R.id.email_edit_text);
        oldPassEt = findViewById(R.id.old_password_edit_text);
        newPassEt = findViewById(R.id.new_password_edit_text);
        confNewPassEt = findViewById(R.id.confirm_password_edit_text);
        // Contact fields are trimmed, but the password fields are sent as typed, so any spaces in
        // a password are kept.
        findViewById(R.id.save_button).setOnClickListener(v -> presenter.checkChanges(
                zipEt.getText().toString().trim(),
                phoneEt.getText().toString().trim(),
                emailEt.getText().toString().trim(),
                oldPassEt.getText().toString(),
                newPassEt.getText().toString(),
                confNewPassEt.getText().toString()));
        presenter.loadSettings();
    }

    @Override
    protected SettingsPresenter buildPresenter() {
        return new SettingsPresenterImpl();
    }

    @Override
    public void showMessage(String message) {
        // Messages go through BaseActivity's showError, the same channel the base class uses.
        showError(message);
    }

    @Override
    public void setSettings(Profile profile) {
        zipEt.setText(profile.getZipCode());
        phoneEt.setText(profile.getPhoneNumber());
        emailEt.setText(profile.getEmail());
    }

    @Override
    public void cleanFields() {
        // Only the password fields are cleared; the contact fields keep what the user typed.
        oldPassEt.setText("");
        newPassEt.setText("");
        confNewPassEt.setText("");
    }
}
