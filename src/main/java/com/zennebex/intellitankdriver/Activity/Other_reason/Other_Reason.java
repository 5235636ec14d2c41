/*
 * Collects a typed reason for closing an order and submits it when the driver presses Enter or
 * Done. A "report_a_problem" caller cancels the order without an invoice. Any other caller cancels
 * with an invoice and is asked whether to attach a photo. Online submissions post to
 * "update/order/status" through Common_class.Callback_retro, and the reply comes back in
 * connectService under tag 0 (report) or 1 (invoice). Offline submissions write the status through
 * DataBaseHelper and open Map_Activity with extras from buildOfflineIntent. The photo path runs
 * from the dialog through the permission check, the camera, onActivityResult, getImageUri and
 * ImageUpload, with datmap, photo and offlineintent carrying state between these steps.
 */
package com.zennebex.intellitankdriver.Activity.Other_reason;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zennebex.intellitankdriver.Activity.DataBaseHelper;
import com.zennebex.intellitankdriver.Activity.Marshmallowpermission.MarshMallowPermission;
import com.zennebex.intellitankdriver.Activity.Order.Order;
import com.zennebex.intellitankdriver.Api_Interface.InterconnectRetro;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Map_Activity.Map_Activity;
import com.zennebex.intellitankdriver.R;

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

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Other_Reason extends AppCompatActivity implements InterconnectRetro {

    Common_class common_class ;
    Toolbar toolbar ;
    EditText reason  ;
    /**
     * Request fields for update/order/status, built on submit and extended by the dialog and
     * ImageUpload before Callback_retro sends them.
     */
    HashMap<String, Object> datmap = new HashMap<>();
    /**
     * orderstatus keeps its single-space default unless the order_status extra is non-null, and it
     * reaches Map_Activity as full_order_status only through the offline intent.
     */
    String order_id , from  , orderstatus = " " ;
    Bundle bundle ;
    MarshMallowPermission marshMallowPermission ;

    /**
     * Request code that ties the camera launch in dialogDisplay to the case handled in
     * onActivityResult.
     */
    private static final int PICK_FROM_CAMERA = 888;
    /**
     * Set by dialogDisplay just before the camera starts and read back in onActivityResult when
     * the capture succeeds.
     */
    private Uri mImageCaptureUri = null;
    DataBaseHelper dataBaseHelper  ;
    Intent offlineintent  ;
    String pathName ;
    File sdCard ;
    File filepath;
    /**
     * Last bitmap produced by getImageUri; ImageUpload attaches it to the offline intent when
     * there is no connection.
     */
    Bitmap photo = null  ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_reason );
        reason  = (EditText)findViewById(R.id.reason ) ; 
        sdCard = Environment.getExternalStorageDirectory();

        toolbar = (Toolbar)findViewById(R.id.newtoolbar ) ;
        setSupportActionBar(toolbar);
        common_class = new Common_class(Other_Reason.this , Other_Reason.this)  ;
        toolbar.setNavigationIcon(R.drawable.ic_close);
        TextView toolbar_title = (TextView)toolbar.findViewById(R.id.toolbar_title) ;
        dataBaseHelper = new DataBaseHelper(getApplicationContext()) ;
        marshMallowPermission = new MarshMallowPermission(Other_Reason.this );
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (getSupportActionBar() != null) {
            toolbar_title.setText("Your reason");
            toolbar_title.setTypeface(null, Typeface.BOLD);
        }

        // Without extras, order_id stays null, and the submit check then refuses every reason.
        bundle = getIntent().getExtras() ;
        if (bundle != null ) {
            order_id  = bundle.getString("order_id") ;
            if(bundle.containsKey("from")){
                from = bundle.getString("from");
            }

            if (bundle.getString("order_status") != null ){
                orderstatus = bundle.getString("order_status") ;

            }

        }

        reason.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so the implicit keyboard request targets the reason field.
        imm.showSoftInput(reason, InputMethodManager.SHOW_IMPLICIT);



        reason.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the key-down of a hardware Enter or the IME Done action submits, so one
                // Enter press does not send twice through its key-up.
                if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {

                    if (reason.getText().toString().length() > 0 && order_id != null) {

                        // Clearing first drops image_file, invoice_flag and status left from an
                        // earlier attempt on this screen.
                        datmap.clear();
                        datmap.put("order_id", order_id);
                        datmap.put("reason", reason.getText().toString());

                        // The loader stays visible until connectService hides it when the server
                        // replies.
                        common_class.showload(Other_Reason.this);

                        if (from != null && from.equals("report_a_problem")) {

                            if (common_class.isOnline()) {
                                datmap.put("invoice_flag", "no");
                                datmap.put("status", "cancelled");
                                // Tag 0 marks the report-a-problem request, which connectService
                                // answers with the report toast.
                                common_class.Callback_retro("app", "update/order/status", datmap, 0, "POST");

                            } else {
                                //saving the order status
                                dataBaseHelper.Insert_Report_a_Problem_Orders(Integer.parseInt(order_id), "uncompleted", "no" , reason.getText().toString());
                                // The preceding insert parses order_id with Integer.parseInt, so a
                                // non-numeric id throws before this toast.
                                showtoast2(getResources().getString(R.string.processinvoice_report));
                                // finish only schedules closing this screen, so the following
                                // startActivity still runs.
                                finish();
                                Intent intent = new Intent(getApplicationContext(), Map_Activity.class);
                                startActivity(intent);
                            }

                        } else {
                            // Invoice cancellations always go through the photo dialog, whether
                            // online or offline.
                            if (common_class.isOnline()) {
                                datmap.put("status", "cancelled");
                                datmap.put("invoice_flag", "yes");
                                // The status goes out after the YES (with the photo) or NO answer.
                                image_upload_dialog();


                            } else {
                                // The offline intent is built before the dialog because the NO
                                // button and ImageUpload both start it.
                                buildOfflineIntent();
                                image_upload_dialog();
                            }
                        }

                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Reason is empty, Please try again.", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs.
                return false;
            }
        });


    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults)

    {
        // Only the storage request code is handled, and only its first result is checked. A grant starts
        // the camera capture.
        if (requestCode == MarshMallowPermission.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { //permission granted
                    System.out.println("CAMERA PERMISSION GRANTED");
                    dialogDisplay();
                } else { //permission Denied
                    System.out.println("CAMERA PERMISSION FALIDED");

                }
            }
        }
    }

    /**
     * Asks whether to attach proof. YES leads toward the camera, and NO sends or stores the
     * cancellation without an image.
     */
    public void image_upload_dialog(){
        //Creating dialog box
        AlertDialog.Builder builder = new AlertDialog.Builder(Other_Reason.this);
        // Not cancellable, so the driver must pick YES or NO before anything is sent.
        builder.setMessage("Would you like to attach a photo to the invoice?\nThis can be seen as proof of delivery.")
                .setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // From API 23 on, both storage permissions must already be granted at
                        // runtime. Below that, install-time grants let the camera open directly.
                        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                        int permissionCheck1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                                Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (currentapiVersion >= Build.VERSION_CODES.M) {
                            if (permissionCheck1 == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                dialogDisplay();
                            } else {
                                // The camera then opens only from onRequestPermissionsResult,
                                // after a grant for the storage request code.
                                marshMallowPermission.requestPermissionForMyAccount();
                            }
                        } else {
                           dialogDisplay();
                        }
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if(common_class.isOnline()){
                           // Tag 1 is the invoice request. datmap holds status "cancelled" and
                           // invoice_flag "yes" but no image_file here.
                           common_class.Callback_retro("app", "update/order/status", datmap, 1, "POST");
                        }else{
                                // Offline submits have already built the intent. The null check
                                // covers a connection that drops after the reason was sent online.
                                if (offlineintent == null) {
                                    buildOfflineIntent();
                                }
                                showtoast();
                                finish();
                                startActivity(offlineintent);
                        }

                    }
                });
        // Once shown, the dialog closes only through its buttons, because it is not cancellable.
        final AlertDialog alert = builder.create();
        alert.setTitle("Image proof");
        alert.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent ) {
        super.onActivityResult(requestCode,resultCode,intent);


        // Only the camera request code is handled. A cancelled capture returns without RESULT_OK
        // and leaves the screen waiting.
        switch(requestCode) {


            case PICK_FROM_CAMERA:

                // If the Result code is "OK"
                if(resultCode == RESULT_OK){
                    getImageUri(mImageCaptureUri);
                }
                break;
        }

    }
    private void dialogDisplay() {
        // The capture intent writes the full-size photo to Pic.jpg at the root of external
        // storage, replacing the previous capture each time.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

        // Create the capture image uri object
        File photo = new File(android.os.Environment.getExternalStorageDirectory(), "Pic.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(photo));

        //save our captured image uri
        mImageCaptureUri = Uri.fromFile(photo) ;
        // If no app handles the capture action, the exception is only printed and no photo step
        // follows.
        try {
            //Start the capture image ,PICK_FROM_CAMERA is constant
            startActivityForResult(intent, PICK_FROM_CAMERA);
        } catch (ActivityNotFoundException e) {

            e.printStackTrace();
        }
    }


    /**
     * Reads the captured file, scales it to a fixed 350x350 (aspect ratio not kept), rotates it by
     * its EXIF tag and saves it as JPEG quality 100 under Zennebex. The name takes a random 0
     * to 9999 suffix, so an earlier file with the same number is overwritten.
     */
    private void getImageUri(Uri originalUri) {
        InputStream input = null;
        try {
            // A FileNotFoundException here skips every later step, including ImageUpload, and is
            // handled by the outer catch.
            input = getContentResolver().openInputStream(originalUri);
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String timeStamp = format.format(date.getTime());
            // Files go to a Zennebex folder under external storage. mkdirs creates it on first use
            // and otherwise does nothing.
            pathName = sdCard + "/Zennebex";
            File docsFolder = new File(pathName);
            docsFolder.mkdirs();
            String name = "Image-";
            Random random = new Random();
            // For example, a draw of 42 gives "Image-42.JPEG" in that folder.
            name += random.nextInt(10000) + ".JPEG";
            File compressImage = new File(docsFolder, name);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int version = Build.VERSION.SDK_INT;
            int orientation ;
            if (version <= Build.VERSION_CODES.KITKAT) {

                ExifInterface ei = null;
                try {
                    ei = new ExifInterface(originalUri.getEncodedPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                 orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);



                photo = BitmapFactory.decodeStream(input);
                // Scaling comes before rotation, so a 90-degree turn of the 350x350 square keeps
                // it 350x350.
                photo = Bitmap.createScaledBitmap(photo, 350, 350, false);
                photo = rotateBitmap(photo, orientation);
                // The JPEG is built in memory first and written to the file only after every
                // bitmap step has finished.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            } else {

                ExifInterface ei = null;
                try {
                    ei = new ExifInterface(originalUri.getEncodedPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                photo = BitmapFactory.decodeStream(input);
                photo = Bitmap.createScaledBitmap(photo, 350, 350, false);
                photo = rotateBitmap(photo, orientation);
                photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            }
            // filepath is set before writing, which lets ImageUpload find the file once the write
            // succeeds.
            filepath = compressImage;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(compressImage);

                fos.write(bos.toByteArray());
                fos.flush();
                fos.close();

                // Upload runs only after a successful write, flush and close. An IOException skips
                // it.
                ImageUpload();


            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Also built when the connection drops after the reason was sent online, so the NO button and
     * ImageUpload always have an intent to start.
     */
    private void buildOfflineIntent() {
        // Records the end time in Order's shared static field before the order is marked
        // uncompleted locally.
        Order.current_time_ended = common_class.getDateTimeforOrderNew(); //saving the end time of the order
        stopgeofencing();
        //Saving status as un-completed
        dataBaseHelper.UPdate_single_orderstatus_to_uncomplete(Integer.parseInt(order_id), reason.getText().toString());
        offlineintent = new Intent(getApplicationContext(), Map_Activity.class);
        offlineintent.putExtra("no_interner_for_invoice", "true");
        offlineintent.putExtra("no_intenet_order_id", order_id);
        // NEW_TASK with CLEAR_TASK clears the existing task, so Map_Activity becomes its only
        // activity and Back cannot return here.
        offlineintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        offlineintent.putExtra("no_internetcheck_status", "yes");
        offlineintent.putExtra("filled_all_asset", "no");
        offlineintent.putExtra("full_order_status",orderstatus);
    }

    /**
     * Sends a local in-process broadcast with action START_GEOFENCING and start_geofencing "no".
     * Receivers registered for that action elsewhere in the app stop geofencing.
     */
    public void stopgeofencing() {
        Intent intent_geofencing = new Intent("START_GEOFENCING");
        intent_geofencing.putExtra("start_geofencing", "no");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent_geofencing);
    }

   public void ImageUpload(){
       // Runs only after getImageUri has saved a file.
       if(filepath != null ){
           if(common_class.isOnline()){
               common_class.showload(Other_Reason.this);
               if(filepath != null){
                   // The File object itself goes into the request map, and Callback_retro sends it
                   // with the rest under tag 1.
                   datmap.put("image_file" , filepath);
                   common_class.Callback_retro("app", "update/order/status", datmap, 1, "POST");

               }

           }else{

               if (offlineintent == null) {
                   buildOfflineIntent();
               }
               if(filepath != null){
                   // The bitmap travels as a parcelable extra. At 350x350 and 4 bytes per pixel
                   // its pixel data is about 490,000 bytes.
                   offlineintent.putExtra("meterimage" , photo);
               }
               showtoast();
               finish();
               startActivity(offlineintent);
           }

       }


   }



    /**
     * Builds a transform from the EXIF orientation code and draws a new, filtered bitmap with it,
     * then recycles the input. Callers must use only the returned bitmap afterward.
     */
    public static Bitmap rotateBitmap(Bitmap bitmapOrg, int orientation) {

        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_UNDEFINED:
                break;
            // The matrix is discarded for NORMAL, and the input comes back as is.
            case ExifInterface.ORIENTATION_NORMAL:
                matrix.setRotate(90);
                matrix.setScale(-1.0f, 1.0f);
                return bitmapOrg;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                // A zero rotation leaves only the horizontal mirror from preScale.
                matrix.setRotate(-0);
                matrix.preScale(-1.0f, 1.0f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmapOrg;
        }

        try {
            // The output has the same width and height as the input, and the matrix maps it to the
            // new orientation.
            Bitmap bmpFinalImage = Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);
            bitmapOrg.recycle();

            return bmpFinalImage;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Same styled toast as showtoast, but with a caller-supplied message. It shows the
     * report-a-problem confirmation.
     */
    public void showtoast2(String msg){
        Toast toast= Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        View view = toast.getView();
//To change the Background of Toast (text toasts have no view from API 30 on)
        if (view != null) {
            view.setBackgroundResource(R.drawable.bg_color_toast);

            view.setPadding(50,50,50,50);
        }
        toast.show();
    }



    /**
     * Every item, including the close icon that the toolbar routes here as its navigation item,
     * closes the screen without submitting.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Receives the reply for each Callback_retro call. tag_string_req tells apart the report
     * request (0) and the invoice request (1).
     */
    @Override
    public void connectService(Response<ResponseBody> response, JSONObject jsonObject, int tag_string_req, String message, String input_device) {

        // The loader is hidden on every reply before the response is checked, including replies
        // that are ignored.
        if(common_class.isloading()){
            common_class.HideLoading();
        }

        // Replies without a JSON body, or for another endpoint, only hide the loader.
        if (jsonObject != null && message.equals("update/order/status")) {
            // A failed invoice request is not reported, and the screen stays open with the reason
            // still entered.
            if (tag_string_req == 1) {
                if (response.isSuccessful()) {

                    stopgeofencing();
                    try {
                        // A missing "data" object throws JSONException, which skips the
                        // navigation, so success needs both HTTP success and that field.
                        jsonObject.getJSONObject("data");
                        Intent i = new Intent(getApplicationContext(),Map_Activity.class);
                        startActivity(i );
                        showtoast();
                        finish();

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }


                }
            } else {
                // The report path shows its own confirmation text and, unlike tag 1, turns HTTP
                // failures into a toast.
                if (response.isSuccessful()) {

                    try {
                        stopgeofencing();
                        jsonObject.getJSONObject("data");
                        showtoast2(getResources().getString(R.string.processinvoice_report));
                        finish();
                        Intent i = new Intent(getApplicationContext() ,Map_Activity.class ) ;
                        startActivity(i );

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }


                } else {
                    // Shows the HTTP status message, and the driver stays on this screen to retry.
                    Toast.makeText(getApplicationContext(), response.message() + "", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * Confirms that the invoice cancellation was processed, with the toast styled as in
     * showtoast2.
     */
    public void showtoast(){
        Toast toast= Toast.makeText(getApplicationContext(), R.string.processinvoice, Toast.LENGTH_SHORT);
        View view = toast.getView();
        //To change the Background of Toast (text toasts have no view from API 30 on)
        if (view != null) {
            view.setBackgroundResource(R.drawable.bg_color_toast);

            view.setPadding(50,50,50,50);
        }
        toast.show();


    }
}
