/*
 * Keeps the driver app's offline state in one SQLite file. It caches server delivery lists
 * (incoming, pending and completed) as Gson JSON per order, along with notification and truck
 * lists and the countries for the phone-code picker. It also records work done without a
 * connection: per-asset fill rows, odometer readings, LCR requests, and finished or reported
 * orders queued in uncompleted_orders. The UI-facing methods read and rewrite the cached JSON, for
 * example to mark an asset completed or to move an order from incoming to pending.
 * Sync_uncompleted_orders drives the upload: for each queued order it either sends offline-added
 * assets and, 1.5 s later, the asset fills, or sends the fills at once, handing each payload to
 * DB_Interface callbacks. Many sync and delete methods use the static db handle and the shared
 * datamap_toadd map instead of opening the database themselves, so a method that assigns db must
 * run first in the process.
 */
package com.zennebex.intellitankdriver.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennebex.intellitankdriver.Activity.Map_Direction.Map_get_direction;
import com.zennebex.intellitankdriver.Activity.Order.Order;
import com.zennebex.intellitankdriver.Api_Interface.DB_Interface;
import com.zennebex.intellitankdriver.Common_class.Common_class;
import com.zennebex.intellitankdriver.Flags_Adapter.CountryPojo;
import com.zennebex.intellitankdriver.Pojo.Driver_details.LoginClassPojo;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.AssetDetail;
import com.zennebex.intellitankdriver.Pojo.List_deliveries_new.DeliveryDetail;
import com.zennebex.intellitankdriver.Pojo.List_of_deliveries.Data;
import com.zennebex.intellitankdriver.Pojo.Notification.Datum;
import com.zennebex.intellitankdriver.Shared_preference.Shared_Preferances;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "zennebex.sqlite";
    /**
     * Kept so that Sync_uncompleted_orders, getassetupdate_detaols, getassetupdate_detaols_fromlcr
     * and Sync_Unadded_assets can build Shared_Preferances and Common_class objects from it on
     * each call.
     */
    Context context;
    /**
     * onUpgrade only reruns onCreate, so raising this number creates tables that are missing but
     * never alters, drops or clears tables that already exist. A column added to an existing
     * CREATE statement therefore reaches only fresh installs.
     */
    private static final int DATABASE_VERSION = 4;
    /**
     * One static handle shared by every instance and by UpdateAsync. It is assigned in
     * saveasset_details, saveasset_details_LCR, the country methods, Sync_uncompleted_orders,
     * Inserttrucklist and Insert_Report_a_Problem_Orders. Methods that read it without calling
     * getWritableDatabase first, such as UpdateAsync and the delete methods, rely on one of those
     * having run earlier in the process.
     */
    private static SQLiteDatabase db;
    DB_Interface db_interface;
    AppCompatActivity activity;
    /**
     * Shared by getassetupdate_detaols, getassetupdate_detaols_fromlcr and Sync_Unadded_assets.
     * Only getassetupdate_detaols clears it, once per row. Each JSON object the other two build
     * therefore carries every key any of them has put, unless the current row overwrites it. For
     * example, the objects built by Sync_Unadded_assets also hold the keys of the asset update.
     */
    Map<String, Object> datamap_toadd = new HashMap<String, Object>();
    Common_class common_class;
    Shared_Preferances shared_preferances;
    /**
     * Several methods assign a new Gson to this field, and each method that reads the field
     * assigns it first, so no method depends on a value left by another call.
     */
    Gson gson;

    /**
     * Only stores the context. SQLiteOpenHelper opens or creates the file lazily on the first
     * getWritableDatabase or getReadableDatabase call, and that is when onCreate or onUpgrade
     * runs.
     */
    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every statement uses IF NOT EXISTS because onUpgrade calls this method again on an
        // existing file. Id is an INTEGER PRIMARY KEY, so SQLite fills it from the rowid when an
        // insert leaves it out. fld_checkStatus is 1 for the country the user picked and 0
        // otherwise, and updateCheckStatus keeps it that way.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_countries (Id INTEGER NOT NULL PRIMARY KEY, fld_countryCode Text, fld_countryName Text, fld_phoneCode Text, fld_checkStatus INTEGER)");
        // Holds one row per Field_type, with the whole notification list for that type stored as
        // one JSON array by Insert_Notificationslist.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_notifications (Id INTEGER NOT NULL PRIMARY KEY,Field_type Text,Field_data Text)");
        // The incoming, pending and completed tables share one shape. orderid is copied out of the
        // DeliveryDetail so rows can be selected and deleted by order without parsing, and
        // Field_data holds the whole DeliveryDetail as Gson JSON.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_listofDeliveries_incoming (Id INTEGER NOT NULL PRIMARY KEY,orderid INTEGER,Field_data Text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_listofDeliveries_pending (Id INTEGER NOT NULL PRIMARY KEY,orderid INTEGER,Field_data Text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_listofDeliveries_completed (Id INTEGER NOT NULL PRIMARY KEY,orderid INTEGER,Field_data Text)");
        // Holds one row per asset of an order. added_asset_offline is 'online' for rows inserted
        // by saveasset_details and takes the caller's value on its update branch. temp_asset_id
        // links an asset created offline to its row until UpdateAsync writes the server id into
        // Asset_id. lcr_asset marks the rows that getassetupdate_detaols_fromlcr selects with the
        // value 'from_lcr_asset'.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_listofDeliveries_asset_details (Id INTEGER NOT NULL PRIMARY KEY,orderid INTEGER,Asset_id INTEGER,Liquid_id Integer,Requested_units INTEGER,Liquid_name Text,UnitSymbol Text,Status Text,filled_amt INTEGER,Fillgal INTEGER,FilledTIME INTEGER,Comments Text,tank_id INTEGER,truck_id INTEGER,added_asset_offline Text,temp_asset_id INTEGER,lcr_asset Text)");
        // Queue of orders finished or reported offline. Sync_uncompleted_orders walks every row,
        // Invoice_flag 'no' marks the rows the report-a-problem sync picks up, and the two time
        // columns are sent with the completed order.
        db.execSQL("CREATE TABLE IF NOT EXISTS uncompleted_orders (Id INTEGER NOT NULL PRIMARY KEY,orderid INTEGER,Status Text,Invoice_flag Text,Comment Text,act_start_time Text,act_end_time Text,order_status Text,uncompleted_reason Text)");
        // Stores requests written by add_lcr_data; get_lcr_data returns them together and
        // Delete__lcr_data clears them as a whole.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_lcr_data (Id INTEGER NOT NULL PRIMARY KEY,request_type Text,request_data Text,time_stamp Text)");
        // Every column is Text, so the double latitude and longitude passed to
        // insert_odometer_reading are stored as text and read back with getString.
        db.execSQL("CREATE TABLE IF NOT EXISTS odometer_readings (Id INTEGER NOT NULL PRIMARY KEY,truck_id Text,driver_id Text,order_id Text,date Text,miles Text,lat Text,lng Text,online Text)");
        // Holds one truck per row as Gson JSON, replaced as a set by Inserttrucklist.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_truck_list (Id INTEGER NOT NULL PRIMARY KEY,fld_content_text Text)");
        // Read by GetListofdeleviresFromDB; no method in this class writes to it.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_listofDeliveries (Id INTEGER NOT NULL PRIMARY KEY,fld_content Text)");

    }

    /**
     * Replaces the whole cached pending list: old rows go first, then one row is added per
     * DeliveryDetail. A null or empty list leaves the table empty, so three cached rows and a list
     * of two end as two rows.
     */
    public void Insert_List_of_deliveries_Pending(List<DeliveryDetail> deliveryDetailList) {
        gson = new Gson();
        SQLiteDatabase db = getWritableDatabase();
        // The count only decides whether the DELETE runs, and the cursor is closed right after,
        // before any insert.
        Cursor cur = db.rawQuery("SELECT * FROM tbl_listofDeliveries_pending", null);
        if ((cur != null) && (cur.getCount() > 0)) {
            /*** If Table Has already data in it so first delete the table data and then add the data*/
            String CLEAR_LIST_OF_DELIVERIES_PENDING = "DELETE FROM tbl_listofDeliveries_pending";
            db.execSQL(CLEAR_LIST_OF_DELIVERIES_PENDING);
        }
        if (cur != null)
            cur.close();
        if (deliveryDetailList != null && deliveryDetailList.size() > 0) {
            for (int i = 0; i < deliveryDetailList.size(); i++) {
                ContentValues values = new ContentValues();
                // orderid is stored beside the JSON so that Move_to_PendingOrder and
                // Delete_Completed_order can select and delete this order's row without parsing
                // Field_data.
                values.put("orderid", deliveryDetailList.get(i).getOrderId());
                values.put("Field_data", gson.toJson(deliveryDetailList.get(i)));
                db.insert("tbl_listofDeliveries_pending", null, values);
            }
        }
    }

    /**
     * tableName goes straight into both statements, so it has to be one of the table names created
     * in onCreate; an unknown name makes rawQuery throw. All rows of that table are removed and no
     * other table changes.
     */
    public void Delete_List_of_deliveries_Pending(String tableName) {
        gson = new Gson();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * FROM " + tableName, null);
        if ((cur != null) && (cur.getCount() > 0)) {
            /*** If Table Has already data in it so delete the table data*/
            db.execSQL("delete from " + tableName);
            Log.d("OFFLINE PROCESS", "TABLE Delete_List_of_deliveries_Pending DELETED SUCCESSFULLY");
        }
        if (cur != null)
            cur.close();
    }

    /**
     * Applies the same replace-all behaviour as the pending version to the completed table; a null
     * or empty list clears it.
     */
    public void Insert_List_of_deliveries_Completed(List<DeliveryDetail> deliveryDetailList) {
        gson = new Gson();

        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * FROM tbl_listofDeliveries_completed", null);
        if ((cur != null) && (cur.getCount() > 0)) {
            /*** If Table Has already data in it so first delete the table data and then add the data*/
            String CLEAR_LIST_OF_DELIVERIES_PENDING = "DELETE FROM tbl_listofDeliveries_completed";
            db.execSQL(CLEAR_LIST_OF_DELIVERIES_PENDING);
        }
        if (cur != null)
            cur.close();
        if (deliveryDetailList != null && deliveryDetailList.size() > 0) {
            for (int i = 0; i < deliveryDetailList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("orderid", deliveryDetailList.get(i).getOrderId());
                values.put("Field_data", gson.toJson(deliveryDetailList.get(i)));
                db.insert("tbl_listofDeliveries_completed", null, values);
            }
        }
    }


    /**
     * Applies the same replace-all behaviour to the incoming table, which the offline edit methods
     * below read and rewrite one order at a time.
     */
    public void Insert_List_of_deliveries_Incoming(List<DeliveryDetail> deliveryDetailList) {
        gson = new Gson();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * FROM tbl_listofDeliveries_incoming", null);
        if ((cur != null) && (cur.getCount() > 0)) {
            /*** If Table Has already data in it so first delete the table data and then add the data*/
            String CLEAR_LIST_OF_DELIVERIES_PENDING = "DELETE FROM tbl_listofDeliveries_incoming";
            db.execSQL(CLEAR_LIST_OF_DELIVERIES_PENDING);
            Log.d("OFFLINE PROCESS", "TABLE Insert_List_of_deliveries_Incoming DELETED SUCCESSFULLY");
        }
        if (cur != null)
            cur.close();
        if (deliveryDetailList != null && deliveryDetailList.size() > 0) {
            for (int i = 0; i < deliveryDetailList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("orderid", deliveryDetailList.get(i).getOrderId());
                values.put("Field_data", gson.toJson(deliveryDetailList.get(i)));
                db.insert("tbl_listofDeliveries_incoming", null, values);
            }
        }
    }

    /*** This AsyncTask used to update temp Asset id update Asset ID
     */
    public void Update_temp_asset_ids(int orderid, int temp_asset_id, int orginal_asset_id) {
        // The three ids travel as one int array in the order orderid, temp id, server id, and
        // UpdateAsync reads them by index in that order. The call returns at once, and the update
        // runs on a background thread through the static db handle, so a method that assigns db
        // must already have run.
        new UpdateAsync().execute(new int[][]{{orderid, temp_asset_id, orginal_asset_id}});
    }


    /**************************************************************************************
     * ADD ASSET METHODS
     ***************************************************************************************/
    public void saveasset_details(int orderid, int assetid, int liquidid, String requestunits,
                                  String liquidname, String unitsym, String status, float fillgal, float fillunits,
                                  float filledtime, String comment, int tankid, int truckid, String added_asset_offline, int temp_asset_id) {
        // Assigning the static handle here is what later lets UpdateAsync and the sync methods
        // reach the database. The value of added_asset_offline chooses between two writes, and a
        // null value throws at the equals check below.
        db = getWritableDatabase();
        Log.d("OFFLINE PROCESS", "TABLE saveasset_details SUCCESSFULLY");
        ContentValues values = new ContentValues();
        values.put("orderid", orderid);
        values.put("Liquid_id", liquidid);
        values.put("Liquid_name", liquidname);
        values.put("Status", status);
        // filled_amt is the column that getassetupdate_detaols later sends to the server as
        // filled_units.
        values.put("filled_amt", fillgal);
        values.put("Fillgal", fillunits);
        values.put("FilledTIME", filledtime);
        values.put("tank_id", tankid);
        values.put("truck_id", truckid);
        values.put("added_asset_offline", added_asset_offline);
        // 'online' inserts a complete new row with Asset_id, Comments, UnitSymbol and
        // Requested_units. Any other value updates the row that add_new_asset_details created for
        // this order and temp id, and leaves those four columns as they were; its Asset_id is
        // filled in later by UpdateAsync.
        if (added_asset_offline.equals("online")) {
            values.put("Asset_id", assetid);
            values.put("Comments", comment);
            values.put("UnitSymbol", unitsym);
            values.put("Requested_units", requestunits);
            db.insert("tbl_listofDeliveries_asset_details", null, values);
        } else {
            // For order 120 with temp id 3 this updates the rows matching orderid=120 AND
            // temp_asset_id=3. When no row matches, nothing changes and nothing is inserted, so
            // the fill is not recorded.
            db.update("tbl_listofDeliveries_asset_details", values, "orderid=" + orderid + " AND temp_asset_id=" + temp_asset_id, null);
        }

    }

    public void saveasset_details_LCR(int orderid, int assetid, int liquidid, String requestunits,
                                      String liquidname, String unitsym, String status, float fillgal, float fillunits,
                                      float filledtime, String comment, int tankid, int truckid, String added_asset_offline, int temp_asset_id, String lcr_asset) {

        // Performs the same two-way write as saveasset_details and also stores lcr_asset, which
        // getassetupdate_detaols_fromlcr compares with 'from_lcr_asset' when it selects rows.
        db = getWritableDatabase();
        Log.d("OFFLINE PROCESS", "TABLE saveasset_details_LCR DELETED SUCCESSFULLY");
        ContentValues values = new ContentValues();
        values.put("orderid", orderid);
        values.put("Liquid_id", liquidid);
        values.put("Liquid_name", liquidname);
        values.put("Status", status);
        values.put("filled_amt", fillgal);
        values.put("Fillgal", fillunits);
        values.put("FilledTIME", filledtime);
        values.put("tank_id", tankid);
        values.put("truck_id", truckid);
        values.put("added_asset_offline", added_asset_offline);
        values.put("lcr_asset", lcr_asset);
        if (added_asset_offline.equals("online")) {
            values.put("Asset_id", assetid);
            values.put("Comments", comment);
            values.put("UnitSymbol", unitsym);
            values.put("Requested_units", requestunits);
            db.insert("tbl_listofDeliveries_asset_details", null, values);
        } else {
            db.update("tbl_listofDeliveries_asset_details", values, "orderid=" + orderid + " AND temp_asset_id=" + temp_asset_id, null);
        }

    }

    /**
     * Creates the asset row for an asset added without a connection. The row carries temp_asset_id
     * but no Asset_id, no filled values and no added_asset_offline. Sync_Unadded_assets and
     * UpdateAsync look for 'offline', so they see the row only after saveasset_details or
     * saveasset_details_LCR has updated it with that value.
     */
    public void add_new_asset_details(int orderid, int liquidid, String requestunits,
                                      String liquidname, String unitsym, String status,
                                      String comment, int truckid, int tempid) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("orderid", orderid);
        values.put("Liquid_id", liquidid);
        values.put("Requested_units", requestunits);
        values.put("Liquid_name", liquidname);
        values.put("UnitSymbol", unitsym);
        values.put("Status", status);
        values.put("Comments", comment);
        values.put("truck_id", truckid);
        values.put("temp_asset_id", tempid);
        db.insert("tbl_listofDeliveries_asset_details", null, values);
        Log.d("OFFLINE PROCESS", "TABLE add_new_asset_details ADDED SUCCESSFULLY");
        // Passing the same temp id keeps the asset row and the JSON asset linked.
        // UPdate_single_orderstatus relies on this when it matches offline assets by temp id.
        add_new_asset_offline(orderid, liquidid, requestunits, liquidname, unitsym, status, comment, truckid, tempid);
    }

    /**
     * Appends a row on every call, even with identical data; nothing is removed until
     * Delete__lcr_data runs.
     */
    public void add_lcr_data(String requesttype, String requestdata, String timestamp) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("request_type", requesttype);
        values.put("request_data", requestdata);
        values.put("time_stamp", timestamp);
        db.insert("tbl_lcr_data", null, values);
        System.out.println("SAM DATABSE  INSERTED");
    }

    /**
     * Returns null when the table is empty. Otherwise the result is a JSON array holding one
     * object per row read.
     */
    public String get_lcr_data() {
        // Uses a local map, so unlike the sync methods each object holds exactly the three keys of
        // its own row. The array string is rebuilt after each row and the last build is returned,
        // so two stored requests give a two-element array. Key order inside an object follows
        // HashMap iteration and is not fixed.
        SQLiteDatabase db = getWritableDatabase();
        Map<String, Object> datamap_toadd = new HashMap<String, Object>();
        String lcrmap = null;
        JSONArray main_jsonarray = new JSONArray();
        Cursor cur = db.rawQuery("SELECT * FROM tbl_lcr_data", null);
        if (cur != null)

            if (cur.moveToFirst()) {
                do {
                    String type = "";
                    if (cur.getCount() > 0) {
                        System.out.println("SAM DATABSE  FETCHING");
                        int type_col = cur.getColumnIndex("request_type");
                        type = cur.getString(type_col);
                        int data_col = cur.getColumnIndex("request_data");
                        String data = cur.getString(data_col);
                        int time_col = cur.getColumnIndex("time_stamp");
                        String timestamp = cur.getString(time_col);
                        datamap_toadd.put("request_type", type);
                        datamap_toadd.put("request_data", data);
                        datamap_toadd.put("time_stamp", timestamp);
                        Set hmSet_gettting = datamap_toadd.entrySet();
                        Iterator i_pass = hmSet_gettting.iterator();
                        JSONObject sub_jsonobject = new JSONObject();
                        while (i_pass.hasNext()) {
                            Map.Entry mp_pass = (Map.Entry) i_pass.next();
                            try {
                                sub_jsonobject.put(mp_pass.getKey().toString(), mp_pass.getValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        main_jsonarray.put(sub_jsonobject);
                        lcrmap = main_jsonarray.toString();

                    }
                } while (cur.moveToNext());
            }
        return lcrmap;


    }

    public void add_new_asset_offline(int orderid, int liquidid, String requestunits, String liquidname,
                                      String unitsym, String status, String comment, int truckid, int tempid) {
        /*** This method used to add an asset in the delivery table when adding the asset offline.
         * this will not add asset details in asste table the method add_new_asset details will do this
         */
        List<AssetDetail> assetdetails = new ArrayList<>();
        Log.d("OFFLINE PROCESS", "TABLE add_new_asset_offline ADDED SUCCESSFULLY");
        gson = new Gson();
        SQLiteDatabase db = getWritableDatabase();
        DeliveryDetail deliveryDetail = new DeliveryDetail();
        AssetDetail assetDetail = new AssetDetail();
        // Works only on the cached incoming copy of the order. If the order is not cached, nothing
        // happens here and only the asset table gains the new asset.
        Cursor cur = db.rawQuery("SELECT * FROM tbl_listofDeliveries_incoming WHERE orderid=" + orderid, null);
        if (cur != null)
            if (cur.moveToFirst()) {
                do {

                    String field_data = "";
                    if (cur.getCount() > 0) {
                        ContentValues values = new ContentValues();
                        int col = cur.getColumnIndex("Field_data");
                        field_data = cur.getString(col);
                        Gson gson = new Gson();
                        deliveryDetail = gson.fromJson(field_data, new TypeToken<DeliveryDetail>() {
                        }.getType());
                        // Appends a summary of the new asset to the order's liquid name, so
                        // 'Diesel' plus 50 gal of Petrol becomes 'Diesel, 50 gal Petrol'. Each
                        // added asset adds another suffix.
                        deliveryDetail.setLiquidName(deliveryDetail.getLiquidName() + ", " + requestunits + " " + unitsym + " " + liquidname);
                        assetdetails = deliveryDetail.getAssetDetails();
                        /*** Now Add the new assets data to json store in table*/
                        if (field_data != null && field_data.length() > 0) {
                            assetDetail.setLiquidId(liquidid);
                            assetDetail.setOrderId(orderid);
                            // requestunits must parse as a float. Text such as 'ten' throws
                            // NumberFormatException here, and the cached JSON is then not
                            // rewritten.
                            assetDetail.setRequestedUnits(Float.parseFloat(requestunits));
                            assetDetail.setLiquidName(liquidname);
                            assetDetail.setUnitSymbol(unitsym);
                            assetDetail.setAssetStatus(status);
                            assetDetail.setComments(comment);
                            assetDetail.setAsset_temp_id(tempid);
                            // The temp id also fills AssetId, so lists built from this JSON show
                            // an id before the server assigns one. UPdate_single_orderstatus with
                            // 'offline' still matches on the separate temp id field.
                            assetDetail.setAssetId(tempid);
                            assetdetails.add(assetDetail);
                            deliveryDetail.setAssetDetails(assetdetails);
                            values.put("Field_data", new Gson().toJson(deliveryDetail));
                            // The update targets the incoming rows with this orderid, so the
                            // rewritten JSON replaces the cached copy in place instead of adding a
                            // row.
                            db.update("tbl_listofDeliveries_incoming", values, "orderid=" + orderid, null);
                        }
                    }
                } while (cur.moveToNext());
            }
    }

    /**************************************************************************
     * --------------------RELATES 2 OFFLINE MODULE-------------------------- */



    public boolean update_temp_asset_id_check(int orderid, String status) {
        // Returns true when at least one asset row of the order with this status has a non-zero
        // temp id. The loop only tests getCount, so the result equals getCount() > 0. status is
        // bound as an argument, while orderid is placed directly in the SQL.
        boolean result = false;
        SQLiteDatabase db = this
                .getWritableDatabase();
        Log.d("OFFLINE PROCESS", "TABLE update_temp_asset_id_check ADDED SUCCESSFULLY");
        String selectQuery = "SELECT temp_asset_id FROM tbl_listofDeliveries_asset_details WHERE orderid=" + orderid + " AND Status=? AND temp_asset_id<>" + 0;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(status)});
        if (cursor != null)
            do {
                if (cursor.getCount() > 0)
                    result = true;
            } while (cursor.moveToNext());
        return result;
    }

    /**
     * Returns the largest temp_asset_id among the order's rows with this status. An aggregate
     * query yields one row even when nothing matches, and moveToNext from the start position lands
     * on that row; with no matching rows MAX is NULL.
     */
    public int update_temp_asset_id(int orderid, String status) {
        int result = 0;
        SQLiteDatabase db = this
                .getWritableDatabase();
        Log.d("OFFLINE PROCESS", "TABLE update_temp_asset_id ADDED SUCCESSFULLY");
        String selectQuery = "SELECT MAX(temp_asset_id) FROM tbl_listofDeliveries_asset_details WHERE orderid= " + orderid + " AND Status=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(status)});
        if (cursor != null)
            if (cursor.getCount() > 0)
                if (cursor.moveToNext()) {
                    result = cursor.getInt(0);
                }
        return result;
    }


    /**
     * Removes only the cached incoming row. The order's asset rows, its pending row and its queued
     * uncompleted_orders entry stay in place.
     */
    public void Delete_Order(int orderid) {
        SQLiteDatabase db = this
                .getWritableDatabase();
        String selectQuery = "DELETE FROM tbl_listofDeliveries_incoming WHERE orderid=" + orderid;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // the DELETE statement only runs once the cursor is read
        if (cursor != null)
            do {
                cursor.getCount();
            } while (cursor.moveToNext());
    }

    /**
     * assetidtype picks the id to match: 'offline' compares against each asset's temp id and
     * 'online' against its server id. Each matching asset becomes 'completed' with Filledamt as
     * its filled units; for example 'offline', temp id 2 and 40 mark the asset whose temp id is 2.
     * Any other type matches nothing, yet the JSON is still serialized and written back.
     */
    public void UPdate_single_orderstatus(int OrderID, int assetid, float Filledamt, String assetidtype) {
        List<AssetDetail> assetdetails = new ArrayList<>();
        Log.d("OFFLINE PROCESS", "TABLE UPdate_single_orderstatus ADDED SUCCESSFULLY");
        gson = new Gson();
        SQLiteDatabase db = getWritableDatabase();
        DeliveryDetail deliveryDetail = new DeliveryDetail();
        Cursor cur = db.rawQuery("SELECT * FROM tbl_listofDeliveries_incoming WHERE orderid=" + OrderID, null);
        if (cur != null)
            if (cur.moveToFirst()) {
                do {
                    String field_data = "";
                    if (cur.getCount() > 0) {
                        ContentValues values = new ContentValues();
                        int col = cur.getColumnIndex("Field_data");
                        field_data = cur.getString(col);
                        Gson gson = new Gson();
                        deliveryDetail = gson.fromJson(field_data, new TypeToken<DeliveryDetail>() {
                        }.getType());
                        /*** Now mark the matching asset as completed and store the json back in the table*/
                        if (field_data != null && field_data.length() > 0) {
                            assetdetails = deliveryDetail.getAssetDetails();
                            for (int i = 0; i < assetdetails.size(); i++) {
                                if (assetidtype.equals("offline")) {
                                    if (assetid == assetdetails.get(i).getAsset_temp_id()) {
                                        assetdetails.get(i).setAssetStatus("completed");
                                        assetdetails.get(i).setFilledUnits(Filledamt);
                                    }
                                } else if (assetidtype.equals("online")) {
                                    if (assetid == assetdetails.get(i).getAssetId()) {
                                        assetdetails.get(i).setAssetStatus("completed");
                                        assetdetails.get(i).setFilledUnits(Filledamt);
                                    }
                                }
                            }
                            deliveryDetail.setAssetDetails(assetdetails);
                            values.put("Field_data", new Gson().toJson(deliveryDetail));
                            db.update("tbl_listofDeliveries_incoming", values, "orderid=" + OrderID, null);
                        }
                    }
                } while (cur.moveToNext());
            }
    }

    /**
     * Ends an order early in the cached incoming JSON. Each asset not already 'completed' becomes
     * 'uncompleted', so completed fills keep their status, and the given text is stored as the
     * delivery's reason.
     */
    public void UPdate_single_orderstatus_to_uncomplete(int OrderID, String allremainaing_issues) {
        List<AssetDetail> assetdetails = new ArrayList<>();
        Log.d("OFFLINE PROCESS", "TABLE UPdate_single_orderstatus_to_uncomplete ADDED SUCCESSFULLY");
        gson = new Gson();
        SQLiteDatabase db = getWritableDatabase();
        DeliveryDetail deliveryDetail = new DeliveryDetail();
        Cursor cur = db.rawQuery("SELECT * FROM tbl_listofDeliveries_incoming WHERE orderid=" + OrderID, null);
        if (cur != null)
            if (cur.moveToFirst()) {
                do {
                    String field_data = "";
                    if (cur.getCount() > 0) {
                        ContentValues values = new ContentValues();
                        int col = cur.getColumnIndex("Field_data");
                        field_data = cur.getString(col);
                        Gson gson = new Gson();
                        deliveryDetail = gson.fromJson(field_data, new TypeToken<DeliveryDetail>() {
                        }.getType());
                        /*** Now mark the remaining assets as uncompleted and store the json back in the table*/
                        if (field_data != null && field_data.length() > 0) {
                            assetdetails = deliveryDetail.getAssetDetails();
                            for (int i = 0; i < assetdetails.size(); i++) {
                                // The status is compared with equals, so an asset whose JSON has
                                // no status makes this line throw.
                                if (!assetdetails.get(i).getAssetStatus().equals("completed")) {
                                    assetdetails.get(i).setAssetStatus("uncompleted");
                                }
                            }
                            deliveryDetail.setReason(allremainaing_issues);
                            deliveryDetail.setAssetDetails(assetdetails);
                            values.put("Field_data", new Gson().toJson(deliveryDetail));
                            db.update("tbl_listofDeliveries_incoming", values, "orderid=" + OrderID, null);
                            Log.d("OFFLINE PROCESS", "TABLE tbl_listofDeliveries_incoming UPDATED SUCCESSFULLY");
                        }
                    }
                } while (cur.moveToNext());
            }
    }

    /**
     * Returns the cached incoming deliveries in the order the table yields them, with no sorting.
     * The list is empty, never null, when the table is empty, and rows with null or empty
     * Field_data are skipped.
     */
    public List<DeliveryDetail> Get_Delivery_Details_Incoming() {
        List<DeliveryDetail> deliveryDetails = new ArrayList<>();
        Gson gson = new Gson();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * FROM tbl_listofDeliveries_incoming", null);
        Log.d("OFFLINE PROCESS", "TABLE Get_Delivery_Details_Incoming() GETTED SUCCESSFULLY");
        if (cur != null)
            if (cur.moveToFirst()) {
                do {
                    String field_data = "";
                    if (cur.getCount() > 0) {
                        int col = cur.getColumnIndex("Field_data");
                        field_data = cur.getString(col);
                        if (field_data != null && field_data.length() > 0) {
                            deliveryDetails.add(gson.fromJson(field_data, new TypeToken<DeliveryDetail>() {
                            }.getType()));
                        }
                    }
                } while (cur.moveToNext());
            }
        return deliveryDetails;

    }

    /**
     * Opens the database before reading.
     */
    public List<DeliveryDetail> Get_Delivery_Details_pending() {
        // Decodes the rows the same way as Get_Delivery_Details_Incoming: an empty list when
        // nothing is cached, with rows holding empty JSON skipped.
        List<DeliveryDetail> deliveryDetails = new ArrayList<>();
        Gson gson = new Gson();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * FROM tbl_listofDeliveries_pending", null);
        Log.d("OFFLINE PROCESS", "TABLE Get_Delivery_Details_pending() GETTED SUCCESSFULLY");
        if (cur != null)
            if (cur.moveToFirst()) {
                do {
                    String field_data = "";
                    if (cur.getCount() > 0) {
                        int col = cur.getColumnIndex("Field_data");
                        field_data = cur.getString(col);
                        if (field_data != null && field_data.length() > 0) {
                            deliveryDetails.add(gson.fromJson(field_data, new TypeToken<DeliveryDetail>() {
                            }.getType()));
                        }
                    }
                } while (cur.moveToNext());
            }
        return deliveryDetails;
    }

    /**
     * Opens the database before reading.
     */
    public List<DeliveryDetail> Get_Delivery_Details_Completed() {
        // Returns the completed cache in the same way, so a screen can show it offline; the result
        // is an empty list when the last sync stored no completed orders.
        List<DeliveryDetail> deliveryDetails = new ArrayList<>();
        Gson gson = new Gson();
        SQLiteDatabase db = getWritableDatabase();

        Cursor cur = db.rawQuery("SELECT * FROM tbl_listofDeliveries_completed", null);
        Log.d("OFFLINE PROCESS", "TABLE Get_Delivery_Details_Completed() GETTED SUCCESSFULLY");
        if (cur != null)
            if (cur.moveToFirst()) {
                do {
                    String field_data = "";
                    if (cur.getCount() > 0) {
                        int col = cur.getColumnIndex("Field_data");
                        field_data = cur.getString(col);
                        if (field_data != null && field_data.length() > 0) {
                            deliveryDetails.add(gson.fromJson(field_data, new TypeToken<DeliveryDetail>() {
                            }.getType()));
                        }
                    }
                } while (cur.moveToNext());
            }
        return deliveryDetails;

    }


    /***
     * Moves Order from incoming to pending
     */
    public void Move_to_PendingOrder(Integer orderID, String invoiceflag, String all_filled_assets, String order_status, String uncompleted_reason) {

        // Moving an order is a copy plus cleanup. The incoming JSON is marked with
        // all_filled_assets and offline 'unissued_receipt', and a fresh copy replaces any pending
        // row for the order. The uncompleted_orders entry is replaced so that
        // Sync_uncompleted_orders will upload it, and at the end the incoming row is deleted. If
        // the order is not in the incoming table, only that final delete runs and nothing is
        // queued.
        List<DeliveryDetail> deliveryDetailList = new ArrayList<>();
        gson = new Gson();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * FROM tbl_listofDeliveries_incoming WHERE orderid=" + orderID, null);
        if (cur != null)
            if (cur.moveToFirst()) {
                do {
                    String field_data = "";
                    if (cur.getCount() > 0) {
                        /*** now moves the pending order to pending and unissued recepit table i.e. incoming table*/
                        ContentValues values = new ContentValues();
                        int col = cur.getColumnIndex("Field_data");
                        field_data = cur.getString(col);
                        Gson gson = new Gson();
                        DeliveryDetail deliveryDetail = gson.fromJson(field_data, new TypeToken<DeliveryDetail>() {
                        }.getType());
                        if (field_data != null && field_data.length() > 0) {
                            deliveryDetail.setFilledall_asset(all_filled_assets);
                            deliveryDetail.setOffline("unissued_receipt");
                            values.put("Field_data", new Gson().toJson(deliveryDetail));
                            // This write to the incoming row is deleted at the end of the method.
                            // What matters is that deliveryDetail now carries the new fields for
                            // the pending copy.
                            db.update("tbl_listofDeliveries_incoming", values, "orderid=" + orderID, null);
                        }
                        /*** check if order is there in pending table then delete that one else work forward here*/
                        Cursor pendingCur = db.rawQuery("SELECT * FROM tbl_listofDeliveries_pending WHERE orderid=" + orderID, null);
                        // Deleting first keeps a single pending row per order when the same order
                        // is moved twice.
                        if (pendingCur.getCount() > 0) {
                            db.execSQL("DELETE FROM tbl_listofDeliveries_pending WHERE orderid=" + orderID);
                        }
                        pendingCur.close();
                        // values already holds Field_data from the update above. orderid is added,
                        // and Field_data is put again, so the insert gets both columns even when
                        // that update was skipped.
                        values.put("orderid", cur.getString(cur.getColumnIndex("orderid")));
                        values.put("Field_data", new Gson().toJson(deliveryDetail));

                        db.insert("tbl_listofDeliveries_pending", null, values);
                        // The existing queue entry is removed before the insert below, so this
                        // path leaves one entry for the order.
                        Cursor uncompletedCur = db.rawQuery("SELECT * FROM uncompleted_orders WHERE orderid=" + orderID, null);
                        if (uncompletedCur != null && uncompletedCur.getCount() > 0)
                            db.execSQL("DELETE FROM uncompleted_orders WHERE orderid=" + orderID);
                        if (uncompletedCur != null)
                            uncompletedCur.close();
                        /*** save the data to uncompleted order table in which there will be the orderid of order which will be in incoming state
                         * The status after this is always unissued_recepit
                         */
                        ContentValues values3 = new ContentValues();
                        values3.put("orderid", cur.getString(cur.getColumnIndex("orderid")));
                        values3.put("Status", "unissued_receipt");
                        values3.put("Invoice_flag", invoiceflag);
                        // Comment is stored as the fixed word 'reason'. The caller's text goes
                        // into uncompleted_reason, which Sync_uncompleted_orders passes on with
                        // the completed order.
                        values3.put("Comment", "reason");
                        // The start and end times are read from static fields of the direction and
                        // order screens as they stand at this moment, and they become the times
                        // sent for this order during sync.
                        values3.put("act_start_time", Map_get_direction.current_time_started);
                        values3.put("act_end_time", Order.current_time_ended);
                        values3.put("order_status", order_status);
                        values3.put("uncompleted_reason", uncompleted_reason);
                        db.insert("uncompleted_orders", null, values3);
                        Log.d("OFFLINE PROCESS", "TABLE Move_to_PendingOrder PROCESSED SUCCESSFULLY");
                    }

                } while (cur.moveToNext());
            }
        //---------Delete the incoming order----------
        db.execSQL("DELETE FROM tbl_listofDeliveries_incoming WHERE orderid=" + orderID);
        Log.d("OFFLINE PROCESS", "TABLE Move_to_PendingOrder & tbl_listofDeliveries_incoming DELETED & PROCESSED SUCCESSFULLY");

    }

    /**
     * Keeps one row per Field_type. An existing row for the type is deleted, and the whole list is
     * stored again as one JSON array, even when the list is empty.
     */
    public void Insert_Notificationslist(String Fieldtype, List<Datum> notificationlist) {
        gson = new Gson();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * FROM tbl_notifications WHERE Field_type=?", new String[]{Fieldtype});
        if ((cur != null) && (cur.getCount() > 0)) {
            /*** If Table Has already data in it so first delete the table data and then add the data*/
            String CLEAR_LIST_OF_DELIVERIES_PENDING = "DELETE FROM tbl_notifications WHERE Field_type=?";
            db.execSQL(CLEAR_LIST_OF_DELIVERIES_PENDING, new Object[]{Fieldtype});
        }
        ContentValues values = new ContentValues();
        values.put("Field_type", Fieldtype);
        values.put("Field_data", gson.toJson(notificationlist));
        db.insert("tbl_notifications", null, values);
    }

    /*****
     * Used to add odometer readings to sqlite dB when offline
     */
    public void insert_odometer_reading(String trukeid, String driverid, String orderid, String date,
                                        String miles, double lat, double lng, String status)
    {
        // Appends one reading per call, with status stored in the online column.
        // get_odometer_readings returns every stored row and does not remove any.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("truck_id", trukeid);
        values.put("driver_id", driverid);
        values.put("order_id", orderid);
        values.put("date", date);
        values.put("miles", miles);
        values.put("lat", lat);
        values.put("lng", lng);
        values.put("online", status);
        db.insert("odometer_readings", null, values);
    }


    /*** Get odometer readings from sqlite dB
     *
     * @return the readings as a JSON array string, or "none" when there are none
     */
    public String get_odometer_readings() {
        SQLiteDatabase db = getWritableDatabase();
        // Builds the upload payload by mapping column names to the keys truckId, driverId,
        // orderId, todayDate, miles, latitude, longitude and online. driverId is read with getInt,
        // so it goes out as a number while the other values stay strings. The map is local and
        // each row sets the same eight keys, so each object holds only its own row's values.
        Map<String, Object> datamap_toadd = new HashMap<>();
        String odometermap = "none";
        JSONArray main_jsonarray = new JSONArray();
        String check = "SELECT * FROM odometer_readings";
        System.out.println("Check dB " + check);
        Cursor cur2 = db.rawQuery(check, null);
        if (cur2 != null && cur2.getCount() > 0 )
        if (cur2.moveToFirst()) {
            do {
                {
                    int truck_col = cur2.getColumnIndex("truck_id");
                    String truckid = cur2.getString(truck_col);
                    int driver_col = cur2.getColumnIndex("driver_id");
                    int order_col = cur2.getColumnIndex("order_id");
                    String orderid = cur2.getString(order_col);
                    int date_col = cur2.getColumnIndex("date");
                    String date = cur2.getString(date_col);
                    int mile_col = cur2.getColumnIndex("miles");
                    String miles = cur2.getString(mile_col);
                    int lat_col = cur2.getColumnIndex("lat");
                    String lat = cur2.getString(lat_col);
                    int lng_col = cur2.getColumnIndex("lng");
                    String lng = cur2.getString(lng_col);
                    int online_col = cur2.getColumnIndex("online");
                    String online = cur2.getString(online_col);
                    datamap_toadd.put("truckId", truckid);
                    datamap_toadd.put("driverId", cur2.getInt(driver_col));
                    datamap_toadd.put("orderId", orderid);
                    datamap_toadd.put("todayDate", date);
                    datamap_toadd.put("miles", miles);
                    datamap_toadd.put("latitude", lat);
                    datamap_toadd.put("longitude", lng);
                    datamap_toadd.put("online", online);
                    Set hmSet_gettting = datamap_toadd.entrySet();
                    Iterator i_pass = hmSet_gettting.iterator();

                    JSONObject sub_jsonobject = new JSONObject();
                    while (i_pass.hasNext()) {
                        Map.Entry mp_pass = (Map.Entry) i_pass.next();
                        try {
                            sub_jsonobject.put(mp_pass.getKey().toString(), mp_pass.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    main_jsonarray.put(sub_jsonobject);
                    // Rebuilt after each row, so the returned string holds every row read; a
                    // single reading gives a one-element array.
                    odometermap = main_jsonarray.toString();

                    System.out.println("the data pass are "
                            + new Gson().toJson(datamap_toadd.toString()));
                }
            } while (cur2.moveToNext());

        }

    return odometermap;
    }

    public List<Datum> Get_Notification_List(String fieldtype) {
        // Returns null, not an empty list, when no row exists for the type. If several rows were
        // read, the last one would win, but Insert_Notificationslist keeps one row per type.
        List<Datum> notificationlist = null;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cur = db.rawQuery("SELECT * FROM tbl_notifications WHERE Field_type=?", new String[]{fieldtype});
        if (cur != null)
            if (cur.moveToFirst()) {
                String field_data = "";
                do {
                    if (cur.getCount() > 0) {

                        int col = cur.getColumnIndex("Field_data");
                        field_data = cur.getString(col);
                        Gson gson = new Gson();
                        if (field_data != null && field_data.length() > 0) {
                            notificationlist = gson.fromJson(field_data, new TypeToken<List<Datum>>() {
                            }.getType());
                        }

                    }
                } while (cur.moveToNext());
            }
        return notificationlist;
    }


    public List<Data> GetListofdeleviresFromDB() {
        Gson gson = new Gson();
        List<Data> listofdeluvries = new ArrayList<>();
        // Uses the readable handle. Rows with null fld_content are skipped, and the result is an
        // empty list, never null, when the table has no rows.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT  * FROM tbl_listofDeliveries", null);
        if (c.moveToFirst()) {
            do {
                if (c.getString(c.getColumnIndex("fld_content")) != null) {
                    Data d1 = new Data();
                    d1 = (gson.fromJson(c.getString(c.getColumnIndex("fld_content")), new TypeToken<Data>() {
                    }.getType()));
                    listofdeluvries.add(d1);
                }
            } while (c.moveToNext());
        }
        return listofdeluvries;
    }

    public void Inserttrucklist(List<com.zennebex.intellitankdriver.Pojo.Truck_details_pojo.Datum> trucklist) {
        Gson gson = new Gson();
        // Assigns the static db handle. Old trucks are deleted only when the new list has entries,
        // so an empty list keeps the previous cache, unlike the delivery inserts, which clear
        // their table first. Each truck's JSON is bound as an argument.
        db = getWritableDatabase();
        if (trucklist.size() > 0) {
            db.execSQL("DELETE FROM tbl_truck_list");
        }
        for (int i = 0; i < trucklist.size(); i++) {
            db.execSQL("INSERT INTO tbl_truck_list (fld_content_text) VALUES (?)", new Object[]{gson.toJson(trucklist.get(i))});
        }
    }


    public List<com.zennebex.intellitankdriver.Pojo.Truck_details_pojo.Datum> Gettruckdetails() {
        Gson gson = new Gson();
        List<com.zennebex.intellitankdriver.Pojo.Truck_details_pojo.Datum> trucklist = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT  * FROM tbl_truck_list", null);
        // moveToNext from the start position reaches the first row, so this loop visits every row;
        // rows with null content are skipped.
        while (c.moveToNext()) {
            if (c.getString(c.getColumnIndex("fld_content_text")) != null) {
                com.zennebex.intellitankdriver.Pojo.Truck_details_pojo.Datum trucklistdata = new com.zennebex.intellitankdriver.Pojo.Truck_details_pojo.Datum();
                trucklistdata = (gson.fromJson(c.getString(c.getColumnIndex("fld_content_text")), new TypeToken<com.zennebex.intellitankdriver.Pojo.Truck_details_pojo.Datum>() {
                }.getType()));
                trucklist.add(trucklistdata);
            }
        }
        return trucklist;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Reruns the CREATE IF NOT EXISTS statements. Tables missing from an older file are
        // created, while existing tables and their rows stay as they are and gain no columns. For
        // example, a file without tbl_truck_list gains it, while tbl_countries is left untouched.
        onCreate(db);
    }

    /**
     * This inner AsycnTask class is created to update the asset id in asset table which have a temp asset id
     * when Online asset is added
     */
    private class UpdateAsync extends AsyncTask<int[], Void, Void> {
        @Override
        protected Void doInBackground(int[]... ints) {
            // The nested checks return without doing any work when no array or an empty array is
            // given. A non-empty array must hold all three ids, because indexes 0 to 2 are read
            // without a length check.
            if (ints != null) {
                if (ints.length > 0) {
                    if (ints[0] != null) {
                        if (ints[0].length > 0) {
                            int orderid = ints[0][0];
                            int temp_asset_id = ints[0][1];
                            int orginal_asset_id = ints[0][2];
                            // Scans only rows flagged 'offline' and reads the static db without
                            // opening it, so a method that assigns db must have run earlier. For
                            // order 120, temp id 3 and server id 9876, the matching rows get
                            // Asset_id 9876.
                            String check = "SELECT * FROM tbl_listofDeliveries_asset_details WHERE orderid=" + orderid + " AND added_asset_offline = 'offline'";
                            Cursor cur = db.rawQuery(check, null);
                            ContentValues values = new ContentValues();
                            if (cur != null) {
                                if (cur.getCount() > 0)
                                    if (cur.moveToFirst()) {
                                        do {
                                            // The temp id is tested here because the query
                                            // selected every offline row of the order, not just
                                            // the one being updated. The update's WHERE clause
                                            // covers all rows of the order with that temp id, so
                                            // each matching row repeats the same change.
                                            if (cur.getInt(cur.getColumnIndex("temp_asset_id")) == temp_asset_id) {
                                                values.put("Asset_id", orginal_asset_id);
                                                db.update("tbl_listofDeliveries_asset_details", values, "orderid=" + orderid + " AND temp_asset_id=" + temp_asset_id, null);
                                            }
                                        } while (cur.moveToNext());
                                    }
                                cur.close();
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

    /**************************************************************************************
     * END ASSET METHODS
     ***************************************************************************************/


    /**
     * Delete all rows of the country table
     */
    public void removeCountry() {
        db = getWritableDatabase();
        db.execSQL("DELETE FROM tbl_countries");
    }

    public void setCountries(String countryCode, String countryName, String phoneCode, int checkStatus) {
        // Each call first inserts an 'en_US' row into android_metadata, the table in which
        // Android's SQLiteDatabase records the database locale, and then adds one country row with
        // its values bound as arguments.
        db = getWritableDatabase();

        //enter locale into the db if the locale is empty.
        String SQL_IN_LOCALE = "INSERT INTO android_metadata(locale)" +
                "VALUES('en_US')";
        db.execSQL(SQL_IN_LOCALE);


        db.execSQL("insert into tbl_countries(fld_countryCode, fld_countryName, fld_phoneCode,fld_checkStatus) values(?,?,?,?)",
                new Object[]{countryCode, countryName, phoneCode, checkStatus});
    }

    public void updateCheckStatus(String countryCode) {
        db = getWritableDatabase();
        // The two steps keep a single selection: every country is reset to 0, then only the rows
        // whose code equals countryCode become 1. An unknown code leaves all rows at 0.
        db.execSQL("UPDATE tbl_countries SET fld_checkStatus=0");
        db.execSQL("UPDATE tbl_countries SET fld_checkStatus=1 WHERE fld_countryCode = ?", new Object[]{String.valueOf(countryCode)});
    }

    public int getCheckStatus(String countryCode) {
        // Returns 1 only when exactly one row has this code and that row is selected. No match, or
        // duplicate codes, give 0.
        db = getWritableDatabase();
        Cursor cursor = db.rawQuery("select fld_checkStatus from tbl_countries WHERE fld_countryCode =?", new String[]{String.valueOf(countryCode)});
        int fld_checkStatus = 0;
        if (cursor != null && cursor.getCount() == 1) {
            if (cursor.moveToFirst()) {
                fld_checkStatus = cursor.getInt(cursor.getColumnIndex("fld_checkStatus"));
            }
        }
        return fld_checkStatus;
    }

    public ArrayList<CountryPojo> getCountries(String filterType) {
        ArrayList<CountryPojo> arrCountries = new ArrayList<>();
        db = getWritableDatabase();
        Cursor cursor;
        // 'all' returns every country with the selected one first, and '1' returns only the
        // selected one. Any other text is a prefix search on the name with the selected country
        // first; SQLite's LIKE ignores case for ASCII letters, so 'in' matches names starting with
        // 'In'. Rows that fail to build a CountryPojo are skipped after the error is printed.
        if (filterType.equals("all")) {
            /*Select all countries with checked one showing first*/
            cursor = db.rawQuery("select * from tbl_countries ORDER BY fld_checkStatus DESC", null);
        } else if (filterType.equals("1")) {
            /*Select checked one country only*/
            cursor = db.rawQuery("select * from tbl_countries WHERE fld_checkStatus=1", null);
        } else {
            /*Search Countries*/
            cursor = db.rawQuery("select * from tbl_countries WHERE fld_countryName LIKE ? ORDER BY fld_checkStatus DESC ", new String[]{filterType + "%"});
        }
        if (cursor.moveToFirst()) {
            do {
                try {
                    CountryPojo countyData = new CountryPojo(cursor.getString(cursor.getColumnIndex("fld_countryCode"))
                            , cursor.getString(cursor.getColumnIndex("fld_countryName"))
                            , cursor.getString(cursor.getColumnIndex("fld_phoneCode")));
                    arrCountries.add(countyData);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrCountries;
    }


    public void Sync_uncompleted_orders(DB_Interface db_interface) {
        // Must assign the static db before anything else, because
        // Check_if_Unadded_assets_Available, Sync_Unadded_assets and getassetupdate_detaols query
        // through it without opening it.
        db = getWritableDatabase();

        gson = new Gson();
        shared_preferances = new Shared_Preferances(context);
        common_class = new Common_class(context);
        int driver_id = 0;
        Log.d("OFFLINE PROCESS", "TABLE Sync_uncompleted_orders SYNC SUCCESSFULLY");
        Type driver_set = common_class.GettypeToken("Datam");
        // The driver id comes from the login JSON kept in shared preferences. When that JSON does
        // not parse to an object, driver_id stays 0 and is sent as 0.
        LoginClassPojo driver_data_save = gson.fromJson(shared_preferances.getvalue("driverdetails"), driver_set);
        if (driver_data_save != null) {
            driver_id = driver_data_save.getData().getDriverId();
        }
        Cursor cur = db.rawQuery("SELECT * FROM uncompleted_orders", null);
        // Each queued order takes one of two paths. With offline-added assets it goes through
        // Sync_Unadded_assets, which uploads them and runs getassetupdate_detaols 1.5 s later;
        // otherwise its fills are uploaded at once. No queued row is removed by this method.
        if (cur != null && cur.getCount() > 0) {
            if (cur.moveToFirst()) {
                do {
                    // orderid is declared INTEGER but is read as a string and parsed, so a row
                    // with a null orderid throws here and stops the walk.
                    int orderid = Integer.valueOf(cur.getString(cur.getColumnIndex("orderid")));
                    String startdate = cur.getString(cur.getColumnIndex("act_start_time"));
                    String enddate = cur.getString(cur.getColumnIndex("act_end_time"));
                    String orderStatus = cur.getString(cur.getColumnIndex("order_status"));
                    String uncompleted_reason = cur.getString(cur.getColumnIndex("uncompleted_reason"));
                    if (Check_if_Unadded_assets_Available(orderid)) {
                        Sync_Unadded_assets(orderid, driver_id, db_interface, startdate, enddate, orderStatus, uncompleted_reason);
                    } else
                        getassetupdate_detaols(orderid, driver_id, db_interface, startdate, enddate, orderStatus, uncompleted_reason);
                } while (cur.moveToNext());
            }
        }
        if (cur != null)
            cur.close();

    }

    public Boolean check_uncompletedorder() {
        // Returns true when uncompleted_orders has any row, meaning there is queued work for
        // Sync_uncompleted_orders.
        Boolean iscompleted = false;
        SQLiteDatabase db2 = getWritableDatabase();
        String selectQuery = "SELECT * FROM uncompleted_orders";
        Cursor cursor = db2.rawQuery(selectQuery, null);
        Log.d("OFFLINE PROCESS", "TABLE check_uncompletedorder() GETTED SUCCESSFULLY");
        if (cursor != null)
            if (cursor.getCount() > 0)
                if (cursor.moveToFirst()) {
                    do {
                        iscompleted = true;
                    } while (cursor.moveToNext());
                }
        if (cursor != null)
            cursor.close();
        return iscompleted;
    }

    public Boolean check_lcrdata() {
        // Returns true when any LCR request is stored, which is the case in which get_lcr_data
        // returns a non-null array.
        Boolean iscompleted = false;
        SQLiteDatabase db2 = getWritableDatabase();
        String selectQuery = "SELECT * FROM tbl_lcr_data";
        Cursor cursor = db2.rawQuery(selectQuery, null);
        if (cursor != null)
            if (cursor.getCount() > 0)
                if (cursor.moveToFirst()) {
                    do {
                       iscompleted = true;
                    } while (cursor.moveToNext());
                }
        if (cursor != null)
            cursor.close();
        return iscompleted;
    }

    public void getassetupdate_detaols(int orderid, int driver_id, DB_Interface db_interface, String startdate, String enddate
            , String orderstatus, String uncompleted_reason) {
        // Builds one JSON object per asset row of the order and sends them together. Each object
        // carries order_id, asset_id, truck_id, Requested_units, liquid_id, filled_units (taken
        // from filled_amt), driver_id, tank_id and asset_status, which is always 'completed'. The
        // query uses the static db, so it must already be assigned.
        String check = "SELECT * FROM tbl_listofDeliveries_asset_details WHERE orderid=" + orderid;
        common_class = new Common_class(context);
        shared_preferances = new Shared_Preferances(context);
        JSONArray main_jsonarray = new JSONArray();
        int orderids = 0;
        Cursor cur2 = db.rawQuery(check, null);
        if (cur2 != null && cur2.getCount() > 0) {
            if (cur2.moveToFirst()) {
                do {
                    datamap_toadd.clear();

                    {


                        int order_col = cur2.getColumnIndex("orderid");
                        String bulk_order_id = cur2.getString(order_col);
                        // getString on INTEGER columns returns text, so order_id, truck_id,
                        // liquid_id and tank_id go out as strings, while asset_id, read with
                        // getInt, is sent as a number.
                        datamap_toadd.put("order_id", bulk_order_id);
                        int asset_col = cur2.getColumnIndex("Asset_id");
                        datamap_toadd.put("asset_id", cur2.getInt(asset_col));
                        int truck_col = cur2.getColumnIndex("truck_id");
                        String bulk_truck_id = cur2.getString(truck_col);
                        datamap_toadd.put("truck_id", bulk_truck_id);
                        int request_col = cur2.getColumnIndex("Requested_units");
                        String bulk_requested_unit = cur2.getString(request_col);
                        datamap_toadd.put("Requested_units", bulk_requested_unit);
                        int liquid_col = cur2.getColumnIndex("Liquid_id");
                        String bulk_liquid_id = cur2.getString(liquid_col);
                        datamap_toadd.put("liquid_id", bulk_liquid_id);
                        int filled_col = cur2.getColumnIndex("filled_amt");
                        String bulk_filled_amt = cur2.getString(filled_col);
                        datamap_toadd.put("filled_units", bulk_filled_amt);
                        datamap_toadd.put("driver_id", driver_id);
                        int tank_col = cur2.getColumnIndex("tank_id");
                        String tankid = cur2.getString(tank_col);
                        datamap_toadd.put("tank_id", tankid);
                        datamap_toadd.put("asset_status", "completed");
                        Set hmSet_gettting = datamap_toadd.entrySet();
                        Iterator i_pass = hmSet_gettting.iterator();

                        JSONObject sub_jsonobject = new JSONObject();
                        while (i_pass.hasNext()) {
                            Map.Entry mp_pass = (Map.Entry) i_pass.next();
                            try {
                                sub_jsonobject.put(mp_pass.getKey().toString(), mp_pass.getValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        main_jsonarray.put(sub_jsonobject);

                        Log.d("OFFLINE PROCESS", "TABLE The Data Pass Are" + new Gson().toJson(datamap_toadd.toString()));

                    }
                    // orderids ends as the order id read from the rows, which is the requested
                    // orderid, so the completion callback below is skipped only for an id of 0 or
                    // less.
                    orderids = cur2.getInt(cur2.getColumnIndex("orderid"));
                    // Each asset row is marked completed locally before the payload is sent. The
                    // update matches by asset id, so rows of other orders with the same id change
                    // too.
                    Update_asset_detail(cur2.getInt(cur2.getColumnIndex("Asset_id")));
                } while (cur2.moveToNext());
                // One pass_db_data call per order carries the whole array; for order 120 with two
                // asset rows it receives 120 and a two-element array string. Both callbacks run
                // only when the order had asset rows.
                db_interface.pass_db_data(orderids, main_jsonarray.toString());
                if  (orderids>0) {
                    db_interface.pass_completeorder(orderids, orderstatus, startdate, enddate,uncompleted_reason);
                }
            }
        }
        if (cur2 != null)
            cur2.close();

        // This runs even when the order had no asset rows. It sends this order when a problem was
        // reported for it, with its own start and end times.
        if (Check_Sync_Report_a_problem_orders()) {
            Sync_Report_a_problem_orders(db_interface, orderid, startdate, enddate);
        }

    }
    public String getassetupdate_detaols_fromlcr(int orderid, int driver_id) {
        // Works like getassetupdate_detaols but is limited to rows marked 'from_lcr_asset', and it
        // returns the array string instead of sending it. It returns an empty string when no such
        // rows exist, and it neither clears datamap_toadd nor marks rows completed. It reads
        // through the static db.
        String check = "SELECT * FROM tbl_listofDeliveries_asset_details WHERE orderid=" + orderid + " AND lcr_asset = 'from_lcr_asset'";
        common_class = new Common_class(context);
        shared_preferances = new Shared_Preferances(context);
        JSONArray main_jsonarray = new JSONArray();
        int orderids = 0;
        String jsonData = "";
        Cursor cur2 = db.rawQuery(check, null);
        if (cur2 != null && cur2.getCount() > 0) {
            if (cur2.moveToFirst()) {
                do {

                    {


                        int order_col = cur2.getColumnIndex("orderid");
                        String bulk_order_id = cur2.getString(order_col);
                        datamap_toadd.put("order_id", bulk_order_id);
                        int asset_col = cur2.getColumnIndex("Asset_id");
                        datamap_toadd.put("asset_id", cur2.getInt(asset_col));
                        int truck_col = cur2.getColumnIndex("truck_id");
                        String bulk_truck_id = cur2.getString(truck_col);
                        datamap_toadd.put("truck_id", bulk_truck_id);
                        int request_col = cur2.getColumnIndex("Requested_units");
                        String bulk_requested_unit = cur2.getString(request_col);
                        datamap_toadd.put("Requested_units", bulk_requested_unit);
                        int liquid_col = cur2.getColumnIndex("Liquid_id");
                        String bulk_liquid_id = cur2.getString(liquid_col);
                        datamap_toadd.put("liquid_id", bulk_liquid_id);
                        int filled_col = cur2.getColumnIndex("filled_amt");
                        String bulk_filled_amt = cur2.getString(filled_col);
                        datamap_toadd.put("filled_units", bulk_filled_amt);
                        datamap_toadd.put("driver_id", driver_id);
                        int tank_col = cur2.getColumnIndex("tank_id");
                        String tankid = cur2.getString(tank_col);
                        datamap_toadd.put("tank_id", tankid);
                        datamap_toadd.put("asset_status", "completed");
                        Set hmSet_gettting = datamap_toadd.entrySet();
                        Iterator i_pass = hmSet_gettting.iterator();

                        JSONObject sub_jsonobject = new JSONObject();
                        while (i_pass.hasNext()) {
                            Map.Entry mp_pass = (Map.Entry) i_pass.next();
                            try {
                                sub_jsonobject.put(mp_pass.getKey().toString(), mp_pass.getValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        main_jsonarray.put(sub_jsonobject);

                    }
                    orderids = cur2.getInt(cur2.getColumnIndex("orderid"));
                } while (cur2.moveToNext());
                jsonData = main_jsonarray.toString();

            }
        }

        return jsonData;
    }

    /**************************************************************************************
     * SYNC WITH SERVER HANDLERS
     ***************************************************************************************/
    /*** Stores an order for which a problem was reported
     * @param orderid the reported order
     */
    public void Insert_Report_a_Problem_Orders(int orderid, String status, String invoiceflag, String reason) {
        /*** First move the specified order from Incoming to uncompleted orders table*/
        db = getWritableDatabase();
        // Reporting a problem removes the order from the incoming cache and replaces its queue
        // entry, so Sync_uncompleted_orders uploads it. order_status and uncompleted_reason are
        // not set and read back as null there, while reason goes into Comment, which
        // Sync_Report_a_problem_orders sends.
        db.execSQL("DELETE FROM tbl_listofDeliveries_incoming WHERE orderid=" + orderid);
        String check = "SELECT * FROM uncompleted_orders WHERE orderid=" + orderid;
        Cursor cur2 = db.rawQuery(check, null);
        if (cur2 != null)
            if (cur2.getCount() > 0)
                if (cur2.moveToFirst()) {
                    do {
                        // The first pass already deletes every row for the order, so the remaining
                        // iterations find nothing to delete.
                        db.execSQL("DELETE FROM uncompleted_orders WHERE orderid=" + orderid);
                    } while (cur2.moveToNext());
                }
        /*** Now insert the order into the uncompleted orders table.*/
        ContentValues values2 = new ContentValues();
        values2.put("orderid", orderid);
        // Sync_Report_a_problem_orders picks up this entry only when invoiceflag is 'no'.
        values2.put("Status", status);
        values2.put("Invoice_flag", invoiceflag);
        values2.put("Comment", reason);
        values2.put("act_start_time", Map_get_direction.current_time_started);
        values2.put("act_end_time", Order.current_time_ended);
        db.insert("uncompleted_orders", null, values2);
    }

    /*** Sends the order with this id to the server if a problem was reported for it
     * @param db_interface
     */
    public void Sync_Report_a_problem_orders(DB_Interface db_interface, int orderid, String startdate, String enddate) {
        // Makes one pass_report_order call per queued row of this order whose Invoice_flag is
        // 'no', always with status 'uncompleted' and the row's Comment. The start and end times
        // are the caller's, not the act_start_time and act_end_time stored in the row.
        SQLiteDatabase db2 = getWritableDatabase();
        String check2 = "SELECT * FROM uncompleted_orders WHERE Invoice_flag = 'no' AND orderid = ?";
        Cursor cur2 = db2.rawQuery(check2, new String[]{String.valueOf(orderid)});
        if (cur2 != null && cur2.getCount() > 0) {
            if (cur2.moveToFirst()) {
                do {
                    db_interface.pass_report_order(cur2.getInt(cur2.getColumnIndex("orderid")), "uncompleted"
                            , cur2.getString(cur2.getColumnIndex("Comment")), startdate, enddate);
                } while (cur2.moveToNext());
            }
        }
    }

    /**
     * This method check is there any order which has the invoice flag as no
     */
    public boolean Check_Sync_Report_a_problem_orders() {
        SQLiteDatabase db2 = getWritableDatabase();
        // Looks at every queued order, not one; getassetupdate_detaols uses the result only as a
        // gate before the per-order query.
        boolean available = false;
        String check2 = "SELECT * FROM uncompleted_orders WHERE Invoice_flag = 'no'";
        Cursor cur2 = db2.rawQuery(check2, null);
        if (cur2 != null && cur2.getCount() > 0) {
            if (cur2.moveToFirst()) {
                do {
                    available = true;
                } while (cur2.moveToNext());
            }
        }
        return available;
    }

    /**
     * This method is used to send all assets added offline for an order to the server
     */
    public void Sync_Unadded_assets(int orderid, int driver_id, DB_Interface db_interface, String starttime, String endtime, String orderstatus, String uncompleted_reason) {
        /*** This method is used to send the unadded data to the server
         */
        JSONArray main_jsonarray = new JSONArray();
        Log.d("OFFLINE PROCESS", "TABLE Sync_Unadded_assets");
        // Each offline row becomes an object with liquid_id, unit_type fixed to 'unit', amount
        // taken from Requested_units, comments and temp_id. The values are read with getString, so
        // the ids and the amount are sent as strings. temp_id is the value Update_temp_asset_ids
        // matches when a server id is written in.
        String check = "SELECT * FROM tbl_listofDeliveries_asset_details WHERE orderid=" + orderid + " AND added_asset_offline = 'offline'";
        common_class = new Common_class(context);
        shared_preferances = new Shared_Preferances(context);
        // Uses the static db without opening it; Sync_uncompleted_orders assigns it before calling
        // this method.
        Cursor cur2 = db.rawQuery(check, null);
        if (cur2 != null && cur2.getCount() > 0) {
            if (cur2.moveToFirst()) {
                do {


                    {

                        int liqid_col = cur2.getColumnIndex("Liquid_id");
                        String liquid_id = cur2.getString(liqid_col);
                        datamap_toadd.put("liquid_id", liquid_id);
                        datamap_toadd.put("unit_type", "unit");
                        int request_col = cur2.getColumnIndex("Requested_units");
                        String requested_unit = cur2.getString(request_col);
                        datamap_toadd.put("amount", requested_unit);
                        int comment_col = cur2.getColumnIndex("Comments");
                        String comment = cur2.getString(comment_col);
                        datamap_toadd.put("comments", comment);
                        int tempid_col = cur2.getColumnIndex("temp_asset_id");
                        String temp_id = cur2.getString(tempid_col);
                        datamap_toadd.put("temp_id", temp_id);

                        Set hmSet_gettting = datamap_toadd.entrySet();
                        Iterator i_pass = hmSet_gettting.iterator();
                        JSONObject sub_jsonobject = new JSONObject();
                        while (i_pass.hasNext()) {
                            Map.Entry mp_pass = (Map.Entry) i_pass.next();
                            try {
                                sub_jsonobject.put(mp_pass.getKey().toString(), mp_pass.getValue());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        main_jsonarray.put(sub_jsonobject);
                    }

                } while (cur2.moveToNext());
                // Makes one add-asset call per order with the whole array, then schedules the
                // asset update 1500 ms later on a Handler bound to the calling thread's Looper.
                // The method therefore has to run on a thread with a Looper, such as the main
                // thread. The delay does not wait for any reply, and when no offline rows exist
                // neither call happens.
                db_interface.pass_add_asset_data(orderid, main_jsonarray.toString());
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getassetupdate_detaols(orderid, driver_id, db_interface, starttime, endtime, orderstatus, uncompleted_reason);
                    }
                }, 1500);
            }

        }
    }

    /**
     * Checks whether the order has assets that were added offline
     */
    public boolean Check_if_Unadded_assets_Available(int orderid) {
        Log.d("OFFLINE PROCESS", "TABLE Check_if_Unadded_assets_Available");
        String check = "SELECT * FROM tbl_listofDeliveries_asset_details WHERE orderid=" + orderid + " AND added_asset_offline = 'offline'";
        // Uses the static db without opening it and reports false when db was never assigned. The
        // loop after the count only walks the cursor and changes nothing.
        SQLiteDatabase db2 = db;
        boolean available = false;
        if (db2 != null) {
            Cursor cur2 = db2.rawQuery(check, null);
            if (cur2 != null) {
                if (cur2.getCount() > 0)
                    available = true;
                while (cur2.moveToNext()) {
                }
            }
        }
        return available;
    }


    /**
     * This method marks the asset as completed when the order is synced
     */
    public void Update_asset_detail(int assetid) {
        // asset_id in the query matches the Asset_id column because SQLite compares column names
        // without regard to case. Every row with this id is set to 'completed', whatever its
        // order, and the update inside the loop repeats the same change once per matching row.
        String check = "SELECT * FROM tbl_listofDeliveries_asset_details WHERE asset_id=" + assetid;
        Cursor cur = db.rawQuery(check, null);
        if (cur != null)
            if (cur.getCount() > 0)
                if (cur.moveToFirst()) {
                    do {
                        ContentValues values = new ContentValues();
                        values.put("Status", "completed");
                        db.update("tbl_listofDeliveries_asset_details", values, "asset_id= ?", new String[]{String.valueOf(assetid)});
                    } while (cur.moveToNext());
                }
        if (cur != null)
            cur.close();
    }

    /**
     * The method deletes an order from asset, pending and uncompleted order tables at once when order is completed
     */
    public void Delete_Completed_order(int orderid) {
        // The pending row and the queue entry are deleted only when the order still has asset
        // rows, so an order with no asset rows keeps both. The first DELETE already removes every
        // asset row, and later iterations change nothing. Uses the static db.
        String check = "SELECT * FROM tbl_listofDeliveries_asset_details WHERE orderid=" + orderid;
        Cursor cur2 = db.rawQuery(check, null);
        Log.d("OFFLINE PROCESS", "TABLE Delete_Completed_order");
        if (cur2 != null && cur2.getCount() > 0) {
            if (cur2.moveToFirst()) {
                do {
                    db.execSQL("DELETE FROM tbl_listofDeliveries_asset_details WHERE orderid=" + orderid);
                } while (cur2.moveToNext());
                db.execSQL("DELETE FROM tbl_listofDeliveries_pending WHERE orderid=" + orderid);
                db.execSQL("DELETE FROM uncompleted_orders WHERE orderid=" + orderid);
            }
        }
    }

    public void Delete__report_uncompletedorder(int orderid) {
        // Removes only the order's queue entry, through the static db handle, which must already
        // be assigned.
        db.execSQL("DELETE FROM uncompleted_orders WHERE orderid=" + orderid);
        Log.d("OFFLINE PROCESS", "TABLE Delete__report_uncompletedorder DELETED SUCCESSFULLY");
    }


    public void Delete__lcr_data() {
        // Clears every stored LCR request through the static db handle. get_lcr_data returns null
        // afterwards until add_lcr_data stores a new request.
        db.execSQL("DELETE FROM tbl_lcr_data");
    }

}
