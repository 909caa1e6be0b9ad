/*
 * Form screen for adding a child, with a name, a description, a date picked from a calendar
 * dialog, a sex, allergies and a gallery photo. onCreate looks up the views and wires the
 * listeners, and it also asks the presenter for allergies, which arrive in showAllergies;
 * updateAllergyItem redraws a single row. A gallery pick stores the image's file path in filePath.
 * sendData passes the values to the presenter only when the three text fields are non-empty and a
 * photo path is set. Each text field is first checked when it loses focus, and from then on at
 * every edit.
 */
package com.syrato.user.myclassroomproject.ui.child;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.presenter.child.AddChildPresenter;
import com.syrato.user.myclassroomproject.presenter.child.AddChildPresenterImpl;
import com.syrato.user.myclassroomproject.ui.adapter.filter.FilterCategoryAdapter;
import com.syrato.user.myclassroomproject.ui.base.BaseActivity;
import com.syrato.user.myclassroomproject.util.ValidationUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AddChildActivity extends BaseActivity<AddChildPresenter,AddChildView> implements AddChildView {

    private static final String TAG="AddChildActivity";
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult matches on it
     * before it opens the gallery.
     */
    private static final int READ_EXTERNAL_STORAGE_PERMISSION=111;
    /**
     * Request code for the gallery pick; onActivityResult handles only results that carry it.
     */
    private static final int CODE_IMAGE_REQUEST=101;
    private RelativeLayout addImageLayout;
    private TextView addTitleImage;
    private EditText childNameEt,aboutEt,ageEt;
    private RadioGroup sexRg;
    private Button submitBn;
    private RecyclerView allergiesRv;
    private ImageView addPhotoIv;
    private FilterCategoryAdapter filterCategoryAdapter;
    /**
     * File path of the chosen photo. It stays null until a pick with an accepted extension
     * succeeds, and checkImage rejects it while it is null or empty.
     */
    private String filePath;

    private ImageView backArrowIv;
    public static void start(Context context) {
        Intent starter = new Intent(context, AddChildActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_child);
        // Lets the window draw past the screen's normal bounds, under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // initUI must run first, because initListeners uses the views it looks up.
        initUI();
        initListeners();
    }

    @Override
    protected AddChildPresenter buildPresenter() {
        return new AddChildPresenterImpl();
    }

    private void initUI(){
        addImageLayout=findViewById(R.id.add_image_button_container);
        childNameEt=findViewById(R.id.child_name_edit_text);
        aboutEt=findViewById(R.id.about_child_edit_text);
        allergiesRv=findViewById(R.id.allergies_recycler_view);
        sexRg=findViewById(R.id.radio_group_sex_type);
        ageEt=findViewById(R.id.age_edit_text);
        submitBn=findViewById(R.id.complete_button);
        addPhotoIv=findViewById(R.id.photo_child_image_view);
        addTitleImage=findViewById(R.id.photo_label);
        backArrowIv=findViewById(R.id.back_arrow_image_view);
        // Allergy items are laid out three to a row.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(AddChildActivity.this,3);
        allergiesRv.setLayoutManager(gridLayoutManager);
    }

    private void initListeners(){
        // This only shows a toast; sendData reads the checked button from the group again.
        sexRg.setOnCheckedChangeListener((group, checkedId) ->
                Toast.makeText(this, "You Selected "
                        + ((RadioButton) findViewById(checkedId)).getText(), Toast.LENGTH_SHORT).show());
        submitBn.setOnClickListener(v -> sendData());
        ageEt.setOnClickListener(view -> showDatePickDialog());
        // Allergies are requested after the views exist, so showAllergies has a RecyclerView to
        // fill.
        presenter.loadAllergies();
        addPhotoIv.setOnClickListener(v -> {
            // Without storage access, the tap only asks for permission. If the user grants it,
            // onRequestPermissionsResult opens the gallery, so no second tap is needed.
            if (ContextCompat.checkSelfPermission(AddChildActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(AddChildActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        READ_EXTERNAL_STORAGE_PERMISSION);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, CODE_IMAGE_REQUEST);
            }
        });
        backArrowIv.setOnClickListener(v -> finish());
        // A field is not checked until it first loses focus, so an untouched form shows no red
        // icons.
        addFocusChangeListener(childNameEt);
        addFocusChangeListener(aboutEt);
        addFocusChangeListener(ageEt);
    }

    @Override
    public void showAllergies(List<FilteredItem> filterItems) {
        // Row taps go to the presenter by position, and the matching redraw comes back through
        // updateAllergyItem.
        filterCategoryAdapter=new FilterCategoryAdapter(this, filterItems,
                position -> presenter.onAllergyClick(position));
        allergiesRv.setAdapter(filterCategoryAdapter);
    }

    @Override
    public void updateAllergyItem(int position) {
        // Ignores updates that arrive before showAllergies has created the adapter.
        if(filterCategoryAdapter!=null){
            filterCategoryAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void sendData(){

        // The single & does not short-circuit, so every check runs. Each empty field gets its red
        // icon, and the photo error shows even when an earlier field failed; && would stop at the
        // first failure.
        boolean dataIsValid=checkValidation(childNameEt)&checkValidation(aboutEt)
                &checkValidation(ageEt)&checkImage();
        if(dataIsValid) {
            String title=childNameEt.getText().toString();
            String description=aboutEt.getText().toString();
            // Anything other than the male button being checked counts as 1, including no
            // selection at all, where the id is -1.
            int gender=(sexRg.getCheckedRadioButtonId()==R.id.male_type_button)?0:1;
            // The date text is checked here but not passed on; the presenter gets the date
            // separately through onDatePicked.
            presenter.sendData(title,description,gender,filePath);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    private void showDatePickDialog() {
        // The dialog opens on today's date.
        Calendar calendar=Calendar.getInstance();
        int year=calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH);
        int dayOfMonth=calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog =new DatePickerDialog(this,
                (view, pickedYear, pickedMonth, pickedDay) -> {
                    // The picker's month is zero-based, hence the +1. For example, 5 March 2015
                    // arrives as (2015, 2, 5) and becomes "5-3-2015", with no zero padding.
                    String date=pickedDay+"-"+(pickedMonth+1)+"-"+pickedYear;
                    ageEt.setText(date);
                    Log.i(TAG,"picked date="+date);
                    presenter.onDatePicked(date);
                }, year, month, dayOfMonth);
        // No date after the present moment can be picked.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    /**
     * Adds a red icon when the field is empty and clears it otherwise, then returns whether the
     * field has text. The three known fields share this rule; any other EditText passes untouched.
     */
    private boolean checkValidation(EditText editText){
        String data=editText.getText().toString();
        switch (editText.getId()){
            case R.id.child_name_edit_text:
                if(data.length()>0) {
                    ValidationUtil.deleteRedIcon(editText);
                    return true;
                }
                else {
                    ValidationUtil.addRedIcon(editText);
                    return false;
                }
            case R.id.about_child_edit_text:
                if(data.length()>0) {
                    ValidationUtil.deleteRedIcon(editText);
                    return true;
                }
                else {
                    ValidationUtil.addRedIcon(editText);
                    return false;
                }
            case R.id.age_edit_text:
                if(data.length()>0) {
                    ValidationUtil.deleteRedIcon(editText);
                    return true;
                }
                else {
                    ValidationUtil.addRedIcon(editText);
                    return false;
                }
            default:
                return true;

        }
    }

    private boolean checkImage(){
        // Reports the missing photo through the base view's showError and fails until an accepted
        // file path has been stored.
        if(filePath==null||filePath.length()==0) {
            showError("Please add photo");
            return false;
        }
        else return true;
    }

    private void addFocusChangeListener(EditText editText){
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            // After a blur the field is checked at once and is also revalidated on each later
            // edit, so the red icon clears as soon as text is typed.
            if(!hasFocus){
                checkValidation(editText);
                addTextWatcher(editText);
            }
        });
    }

    private void addTextWatcher(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // By the time this runs, the EditText already holds the new text, so the check
                // sees the edited value.
                checkValidation(editText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled picks, other request codes and results with no data are ignored.
        if (resultCode == RESULT_OK
                && intent != null
                && requestCode == CODE_IMAGE_REQUEST) {
            Uri uri = intent.getData();
            String[] projection = {MediaStore.Images.Media.DATA};
            if (uri == null || getContentResolver() == null) {
                return;
            }
            // Asks the media store for the DATA column, which holds the file path behind the
            // content Uri.
            Cursor cursor = getContentResolver()
                    .query(uri, projection, null, null, null);
            if (cursor == null) {
                return;
            }
            boolean found = cursor.moveToFirst();
            // The placeholder is dimmed and its label hidden once the query returns a cursor, even
            // if the file is then rejected.
            addImageLayout.setAlpha(0.5f);
            addTitleImage.setVisibility(View.GONE);
            // No row, or no file behind the image (a cloud one), gives no path.
            String path=found?cursor.getString(cursor.getColumnIndex(projection[0])):null;
            // Text after the last dot, case-sensitive; e.g. "/x/pic.JPG" gives "JPG", which is
            // rejected and not kept, so checkImage still asks for a photo. No path is rejected too.
            String ext = path == null ? "" : path.substring(path.lastIndexOf(".") + 1);
            Log.i(TAG, "picture path =" + path);
            // Only the lowercase extensions img, jpg, jpeg and png pass. A rejected pick leaves
            // any earlier filePath unchanged.
            if (ext.equals("img") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png")) {
                filePath=path;
                // Glide loads the image from its file path into the thumbnail, cropped to fill it.
                Glide.with(AddChildActivity.this)
                        .load(filePath)
                        .apply(new RequestOptions().centerCrop())
                        .into(addPhotoIv);
            } else {
                Toast.makeText(AddChildActivity.this,
                        "Unreadable image format", Toast.LENGTH_SHORT).show();
            }
            // The cursor is closed only here; the early returns above all happen before a cursor
            // exists.
            cursor.close();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // If the prompt is dismissed (empty grantResults) or access is denied, nothing happens;
        // the user can tap the photo again to be asked again.
        if (requestCode == READ_EXTERNAL_STORAGE_PERMISSION
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, CODE_IMAGE_REQUEST);
        }
    }
}
