/*
 * Lists tanks by name and liquid with an amount field on each row, and collects the entered
 * amounts into a JSON payload as the user moves through the fields. Pressing the keyboard's Next
 * action on a row builds one JSON object with that row's tank id, liquid id and typed amount. It
 * appends that object to an array kept for the adapter's lifetime and stores the whole array as a
 * string under tank_details in datamap. The Done action is consumed without collecting anything.
 */
package com.zennebex.intellitankdriver.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennebex.intellitankdriver.Pojo.Truck_details_pojo_new.Tank;
import com.zennebex.intellitankdriver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Update_tank_adapter extends RecyclerView.Adapter<Update_tank_adapter.Myholder>{

    List<Tank> tankList=new ArrayList<Tank>();
    Activity activity;
    Context context;
    /**
     * Reused for every row. Each Next press overwrites its three keys before they are copied into
     * a fresh JSON object.
     */
    Map<String,Object> datamap_toadd=new HashMap<String, Object>();
    HashMap<String,Object> datamap=new HashMap<String, Object>();
    /**
     * This array only grows. Pressing Next again on the same row appends another entry and does
     * not replace the first one.
     */
    JSONArray objArray= new JSONArray();
    JSONObject itemA=new JSONObject();

    public Update_tank_adapter(List<Tank> tankList,Context context,Activity activity){
        this.tankList=tankList;
        this.context=context;
        this.activity=activity;
    }
    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_update_tanks, parent, false);

        return new Myholder(itemView);

    }
    public class Myholder extends RecyclerView.ViewHolder{
        TextView tankname;
        EditText amount;

        public Myholder(View itemView){
            super(itemView);
            tankname=(TextView) itemView.findViewById(R.id.tank_name);
            amount=(EditText) itemView.findViewById(R.id.amount);
            amount.setOnEditorActionListener(new TextView.OnEditorActionListener(){
                public boolean onEditorAction(TextView v,int actionId,KeyEvent event){
                    if(actionId== EditorInfo.IME_ACTION_NEXT){

                        datamap_toadd.put("tank_id",tankList.get(getAdapterPosition()).getId());
                        datamap_toadd.put("liquid_id",tankList.get(getAdapterPosition()).getLiquidId());
                        datamap_toadd.put("add_capacity",amount.getText().toString());

                        // A new object on each press keeps the entries already in objArray from
                        // being changed by later rows.
                        itemA=new JSONObject();
                        for (Map.Entry<String, Object> entry : datamap_toadd.entrySet()){
                            try{
                                itemA.put(entry.getKey().toString(),entry.getValue());

                            }catch (JSONException e){
                                e.printStackTrace();

                            }

                        }

                            objArray.put(itemA);


                        // Rewritten on every press with the full array so far, so it holds every
                        // entry collected.
                        datamap.put("tank_details",objArray.toString());

                        // Moves the cursor within this same field to the row position plus one,
                        // clamped to the text length. For row 2 with text "50", min(3, 2) places
                        // it after the last digit.
                        amount.setSelection(Math.min(getAdapterPosition()+1, amount.getText().length()));

                        return true;



                    }
                    if(actionId==EditorInfo.IME_ACTION_DONE){

                        return true;
                    }

                    // Other actions return false so the editor's default handling still runs.
                    return false;
                }

            });

        }
    }

    @Override
    public void onBindViewHolder( Myholder holder, int position) {
        holder.tankname.setText(tankList.get(position).getTankName()+": "+tankList.get(position).getLiquidName());
    }

    @Override
    public int getItemCount() {
        return tankList.size();
    }



}
