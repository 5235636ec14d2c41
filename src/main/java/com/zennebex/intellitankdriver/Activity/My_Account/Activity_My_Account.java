package com.zennebex.intellitankdriver.Activity.My_Account;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.zennebex.intellitankdriver.Activity.Marshmallowpermission.MarshMallowPermission;
import com.zennebex.intellitankdriver.Api_Interface.Api_Interface;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Common_class.PhoneNumberTextWatcher;
import com.zennebex.intellitankdriver.Pojo.Driver_details.LoginClassPojo;
import com.zennebex.intellitankdriver.R;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Activity_My_Account extends AppCompatActivity implements View.OnClickListener,InterconnectRetro {


    ProgressBar progressBar,progressBar2;

    EditText f_name,l_name,a_email,phone,acc_phone_prefix,lic_no;
    Button save,cancel;

    String firstname2,lastname2,email2,phonenumber2,phonenumberprefix2,license_number2,filename;

    String pathName;

    Common_class common_class;

    String login_fname,login_lname,login_email,login_phone_no,login_prefix,login_license;

    int driverid;

    Shared_Preferances sharedPreferences;

    File filepath;

    OkHttpClient client;

    Toolbar toolbar;

    CircularImageView profileimage;

    MarshMallowPermission marshMallowPermission;

    File sdCard = Environment.getExternalStorageDirectory();

    /**
     * These codes share one switch with Crop.REQUEST_CROP and UCrop.REQUEST_CROP, so all of them
     * must stay distinct.
     */
    private static final int PICK_FROM_CAMERA = 1;
    private static final int CROP_FROM_CAMERA = 2;
    private static final int PICK_FROM_FILE = 3;

    private Uri mImageCaptureUri = null;

    private static final int Externalstorage = 10;

    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__my__account);


        f_name = (EditText) findViewById(R.id.acc_f_name);
        l_name = (EditText) findViewById(R.id.acc_l_name);
        a_email = (EditText) findViewById(R.id.acc_email);
        phone = (EditText) findViewById(R.id.acc_phone);
        acc_phone_prefix = (EditText) findViewById(R.id.acc_phone_prefix);
        lic_no = (EditText) findViewById(R.id.acc_lic_no);
        save = (Button) findViewById(R.id.a_save);
        cancel = (Button) findViewById(R.id.a_cancel);
        profileimage = (CircularImageView) findViewById(R.id.a_profile_image);


        save.setOnClickListener(this);
        cancel.setOnClickListener(this);
        profileimage.setOnClickListener(this);


        sharedPreferences = new Shared_Preferances(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        common_class = new Common_class(this,this);

        toolbar = (Toolbar) findViewById(R.id.newtoolbar);

        marshMallowPermission = new MarshMallowPermission(this);



        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.mipmap.ic_blue_backicon);

        toolbar.setBackgroundColor(getResources().getColor(R.color.white));

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logInterceptor);

        httpClient.connectTimeout(5, TimeUnit.MINUTES);
        httpClient.readTimeout(5, TimeUnit.MINUTES);

        client = httpClient.build();

        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(null, Typeface.BOLD);
        RelativeLayout r = (RelativeLayout) toolbar.findViewById(R.id.lay_tool);

        mTitle.setBackgroundColor(getResources().getColor(R.color.white));

        r.setBackgroundColor(getResources().getColor(R.color.white));

        // The keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (getSupportActionBar() != null) {

            mTitle.setText(getResources().getString(R.string.acc_my_acc));
        }

        profile_updat();

        phone.addTextChangedListener(new PhoneNumberTextWatcher(phone));

        dialogDisplay();

        marshMallowPermission = new MarshMallowPermission(this);


    }



    @Override
    protected void onStart() {
        super.onStart();
        // Fields are filled from the cache only while no details have been loaded, so unsaved
        // edits survive a return from the camera or gallery.
        if (driverid == 0) {
            profile_updat();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, including the toolbar back arrow, closes the screen.
        finish();

        return super.onOptionsItemSelected(item);


    }

    public void profile_updat() {

             sharedPreferences = new Shared_Preferances(this);
             // With no cached details, no field is filled.
             if(sharedPreferences.getvalue("driverdetails") != null) {

                 LoginClassPojo loginClassPojo = common_class.gson.fromJson(sharedPreferences.getvalue("driverdetails"),
                         common_class.GettypeToken("Datam"));
                 driverid = loginClassPojo.getData().getDriverId();
                 login_email = loginClassPojo.getData().getEmail();
                 login_fname = loginClassPojo.getData().getFirstName();
                 login_lname = loginClassPojo.getData().getLastName();
                 login_phone_no = loginClassPojo.getData().getPhoneNo();

                 login_prefix = loginClassPojo.getData().getPhonePrefix();

                 // A null license keeps the value from the previous load, which is null on the
                 // first load.
                 if (loginClassPojo.getData().getLicenseNo() != null) {
                     login_license = loginClassPojo.getData().getLicenseNo();
                 }


                 // A 14-character number is taken as already formatted, since "(555) 123-4567" is
                 // exactly 14 characters, and a missing or shorter than ten one is shown as it is.
                 // Any other value has its first ten characters put in that shape. For example,
                 // "5551234567" becomes "(555) 123-4567".
                 if(login_phone_no == null || login_phone_no.length() < 10 || login_phone_no.length() == 14){
                     phone.setText(login_phone_no);
                 }else {
                     phone.setText(String.format("(%s) %s-%s",
                             login_phone_no.subSequence(0, 3),
                             login_phone_no.subSequence(3, 6),
                             login_phone_no.subSequence(6, 10)));
                 }


                 f_name.setText(login_fname);
                 l_name.setText(login_lname);
                 a_email.setText(login_email);
                 acc_phone_prefix.setText(login_prefix);
                 lic_no.setText(login_license);
                 filename = loginClassPojo.getData().getImage();
                 if (filename != null && !filename.isEmpty()) {
                     Picasso.with(getApplicationContext()).load(filename).into(profileimage);
                 }
             }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.a_save:

                if(vali())
                {
                    firstname2 = f_name.getText().toString();
                    lastname2 = l_name.getText().toString();
                    email2 = a_email.getText().toString();
                    phonenumber2 = phone.getText().toString();
                    phonenumberprefix2 = acc_phone_prefix.getText().toString();
                    license_number2 = lic_no.getText().toString();



                    // The loader is hidden in connectService once a JSON response arrives.
                    common_class.showload(this);
                    profile_update();
                }
              break;

            case R.id.a_cancel:

                finish();
                break;


            case R.id.a_profile_image:

                final int state = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

                // From API 23, both read and write storage must be granted at runtime before the
                // chooser opens. Below 23 they are granted at install.
                if (Build.VERSION.SDK_INT >= 23) {

                    if (state == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        dialog.show();

                    } else {

                        marshMallowPermission.requestPermissionForMyAccount();

                    }
                } else {

                    dialog.show();
                }



                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            // Only this request code opens the chooser. Other codes are ignored.
            case Externalstorage: {

                // The chooser needs the storage grants; the camera one is not required.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    dialog.show();
                }

                return;

            }

        }


    }

    public void profile_update(){


            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.clear();

            // The driver id comes from the cached details. It stays 0 if nothing was cached.
            hashMap.put("driver_id",driverid);
            hashMap.put("email",email2);
            hashMap.put("first_name",firstname2);
            hashMap.put("last_name",lastname2);
            // Only digits are sent, so "(555) 123-4567" goes out as "5551234567". The country code
            // travels separately as phone_ext.
            hashMap.put("phone_no",phonenumber2.replaceAll("[^0-9]",""));
            hashMap.put("phone_ext",phonenumberprefix2);
            hashMap.put("license_no",license_number2);

            common_class.Callback_retro("app","update/profile",hashMap,0,"POST");

    }

    @Override
    public void connectService(Response<ResponseBody> responsedata, JSONObject jsonObject, int responseCode, String endPoint,String method) {
        // A response with no JSON body is ignored here.
        if(jsonObject != null){
            common_class.HideLoading();

            if(endPoint.equals("update/profile")){
                try {
                    JSONObject jobj = jsonObject.getJSONObject("data");

                    String msg = jobj.getString("message");

                    // A successful update is followed by a driver/detail request. That reply
                    // replaces the cached "driverdetails", which profile_updat reads on the next
                    // start.
                    common_class.Callback_retro("app","driver/detail",null,0,"POST");

                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else  if(endPoint.equals("driver/detail")){
                // The whole response is stored before "data" is checked. The screen closes only
                // when "data" is present.
                sharedPreferences.save("driverdetails", jsonObject.toString());
                try {
                    jsonObject.getJSONObject("data");
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public boolean vali(){

        // Only an empty field fails, so whitespace-only input passes. Checks stop at the first
        // empty field, which gets the error and focus.
        if(f_name.getText().toString().equalsIgnoreCase(""))
        {
            f_name.setError("Please enter the Firstname");
            f_name.requestFocus();
            return false;
        }
        else if(l_name.getText().toString().equalsIgnoreCase(""))
        {
            l_name.setError("Please enter the Lastname");
            l_name.requestFocus();
            return false;
        }
        else if(phone.getText().toString().equalsIgnoreCase(""))
        {
            phone.setError("Please enter the Mobile number");
            phone.requestFocus();
            return false;
        }
        else if(acc_phone_prefix.getText().toString().equalsIgnoreCase(""))
        {
            acc_phone_prefix.setError("Please enter the Country code");
            acc_phone_prefix.requestFocus();
            return false;
        }
        else if(a_email.getText().toString().equalsIgnoreCase(""))
        {
            a_email.setError("Please enter the Email ");
            a_email.requestFocus();
            return false;
        }
        else  if (!a_email.getText().toString().matches("^[_A-Za-z0-9-+.]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})")){
            a_email.setError("Please enter the Valid Email Address");
            a_email.requestFocus();
            return false;
        }else if(lic_no.getText().toString().equalsIgnoreCase(""))
        {
            lic_no.setError("Please enter the License number");
            lic_no.requestFocus();
            return false;
        }

        return true;
    }

    private void dialogDisplay(){

        final String [] items = new String [] {"Take from camera", "Select from gallery"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String> (this, android.R.layout.select_dialog_item,items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Select Image");
        builder.setAdapter( adapter, new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int item ) {

                // Item 0 is the camera, matching the order of items above. Any other item opens
                // the gallery.
                if (item == 0) {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // Every capture reuses Pic.jpg at the storage root and overwrites the previous
                    // photo.
                    File file = new File(Environment.getExternalStorageDirectory(),
                            "Pic.jpg");
                    Uri outputFileUri = Uri.fromFile(file);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    mImageCaptureUri = Uri.fromFile(file);

                    try {
                        startActivityForResult(intent, PICK_FROM_CAMERA);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, PICK_FROM_FILE);
                }
            }
        } );

        // The chooser is built once. It must exist before the image click or a permission result
        // shows it.
        dialog = builder.create();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped for every request code, crop results
        // included.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case PICK_FROM_CAMERA:
                // With EXTRA_OUTPUT set, the camera writes to the given file, so the URI saved
                // before launch is used here instead of the result Intent.
                beginCrop(mImageCaptureUri);
                break;

            case PICK_FROM_FILE:
                mImageCaptureUri = data.getData();
                beginCrop(mImageCaptureUri);
                break;

            case CROP_FROM_CAMERA:

                beginCrop(mImageCaptureUri);
                break;

            // beginCrop starts the Crop library, so its results arrive with Crop.REQUEST_CROP.
            case Crop.REQUEST_CROP:

                handleCrop(resultCode, data);
                break;

            case UCrop.REQUEST_CROP:

                if (UCrop.getOutput(data) != null) {
                    mImageCaptureUri = UCrop.getOutput(data);
                    Picasso.with(this).load(mImageCaptureUri).into(profileimage);
                    getImageUri(mImageCaptureUri);
                }
                break;
            default:

        }


    }

    private void beginCrop(Uri source) {

        // Every crop writes to the same "cropped" file in the cache directory, replacing the
        // previous one.
        Uri destination = Uri.fromFile(new File(this.getCacheDir(), "cropped"));

        // Square output keeps the later fixed 350x350 scaling undistorted.
        Crop.of(source, destination).asSquare().start(this);

    }

    private void handleCrop(int resultCode, Intent result) {

        if (resultCode == RESULT_OK) {
            mImageCaptureUri = Crop.getOutput(result);

            pathName = mImageCaptureUri.getPath();
            Picasso.with(this).load(mImageCaptureUri).into(profileimage);
            getImageUri(mImageCaptureUri);

        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This decodes the image, scales it to 350x350, and rotates it by its EXIF orientation. It
     * shows the result and writes it as a quality-100 JPEG to "LEUF" on external storage. filepath
     * keeps the last written file, which is then uploaded.
     */
    private void getImageUri(Uri imageUri) {
        try {
            InputStream image_stream = getContentResolver().openInputStream(
                    imageUri);
            Date date = new Date();
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            long milliseconds = date.getTime();
            String dateString = dateformat.format(milliseconds);

            pathName = sdCard + "/LEUF";
            File dir = new File(pathName);
            dir.mkdirs();
            // The file name takes a random number from 0 to 9999, so a repeated number overwrites
            // an earlier image.
            String fileName = "Image-" + new Random().nextInt(10000) + ".JPEG";
            File outFile = new File(dir, fileName);

            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            Bitmap resbit ;
            int orientation;
            int sdkVersion = Build.VERSION.SDK_INT;

            if (sdkVersion <= 19) {
                ExifInterface ei = null;
                try
                {
                    ei = new ExifInterface(imageUri.getEncodedPath());
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
                 // When the Orientation tag is absent, UNDEFINED is used, so the bitmap is copied
                 // unrotated.
                 orientation = ei.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
                final Bitmap bitoo = BitmapFactory.decodeStream(image_stream);
                   // The target size ignores aspect ratio. Crops are forced square, so a 1080x1080
                   // crop becomes 350x350 without distortion.
                   resbit = Bitmap.createScaledBitmap(bitoo, 350,350, false);
                 resbit = rotateBitmap(resbit, orientation);
                resbit.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);

                profileimage.setImageBitmap(resbit);


            } else {

                ExifInterface ei = null;
                try {
                    ei = new ExifInterface(imageUri.getEncodedPath());
                }catch (IOException e)
                {
                    e.printStackTrace();
                }
                 orientation = ei.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
                Bitmap bitoo = BitmapFactory.decodeStream(image_stream);
                   resbit = Bitmap.createScaledBitmap(bitoo, 350,350, false);
                 resbit = rotateBitmap(resbit, orientation);

                resbit.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);


                profileimage.setImageBitmap(resbit);


            }
            try {
                image_stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            filepath = outFile;
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(outFile);
                fos.write(byteStream.toByteArray());
                fos.flush();
                fos.close();
                uploadImage();
            } catch (IOException e)
            {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Sends the last written photo as the driver's profile image, through the client built in onCreate.
     */
    private void uploadImage() {
        RequestBody id = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(driverid));
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", filepath.getName(), RequestBody.create(MediaType.parse("image/jpeg"), filepath));
        common_class.showload(this);
        new Retrofit.Builder().baseUrl(getString(R.string.URL)).addConverterFactory(GsonConverterFactory.create()).client(client).build()
                .create(Api_Interface.class).uploadprofileimage("BEARER " + sharedPreferences.getvalue("token"), id, image)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        common_class.HideLoading();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        common_class.HideLoading();
                    }
                });
    }

    /**
     * This maps an EXIF orientation to a matrix and returns a new bitmap. NORMAL and unknown
     * values return the input unchanged. UNDEFINED still goes through the copy, with an identity
     * matrix. If the copy cannot be allocated, this returns null and the input is not recycled.
     */
    public static Bitmap rotateBitmap(Bitmap original, int orientation) {
        Matrix matrix = new Matrix();

        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                return original;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            // Rotating 180 and then mirroring horizontally gives a vertical flip.
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            // TRANSPOSE is a 90-degree turn followed by a horizontal mirror. TRANSVERSE below does
            // the same with -90.
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_UNDEFINED:
                break;
            default:
                return original;
        }

        try {
            Bitmap bmRotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
            // After a successful copy the input bitmap is recycled, so callers must use only the
            // returned bitmap.
            original.recycle();
            return bmRotated;
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

}
