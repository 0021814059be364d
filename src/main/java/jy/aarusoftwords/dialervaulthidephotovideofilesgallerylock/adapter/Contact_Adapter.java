/*
 * Lists contacts in a RecyclerView, showing each row's name with a cycling background and a
 * cycling user icon. Tapping a row joins that contact's numbers with dashes into a "name:numbers"
 * string. It then passes the name, the number array and that string to the hosting contact
 * activity's popup method.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.AARUSOFTORDS_ContactActivity;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.R;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.model.Cont;

public class Contact_Adapter extends RecyclerView.Adapter<Contact_Adapter.MyViewHolder> {

    /**
     * The click handler casts this to the contact activity, so the adapter must be built with
     * that activity or a tap throws ClassCastException.
     */
    Context mContext;
    /**
     * Contacts kept by reference. The row count and taps read it directly, so changes need an
     * adapter notification.
     */
    ArrayList<Cont> list;
    ArrayList<Integer> myImageList = new ArrayList<>();
    ArrayList<Integer> countbg = new ArrayList<>();

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mainlay;
        public TextView name;
        ImageView fc;

        public MyViewHolder(View itemView) {
            super(itemView);

            mainlay =  itemView.findViewById(R.id.mainlay);
            fc = itemView.findViewById(R.id.fc);
            name =  itemView.findViewById(R.id.name);

        }
    }

    public Contact_Adapter(Context mContext, ArrayList<Cont> list) {
        this.mContext = mContext;
        this.list = list;

    }


    @Override
    public Contact_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aarusoftwords_contact_adapter, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Contact_Adapter.MyViewHolder holder, final  int position) {

        // Declared final so the click handler can capture the name bound here.
        final String name = list.get(position).getName();
        holder.name.setText(name);
        String UpperString = name.toUpperCase();
        String firstChar = UpperString.substring(0, 1);

        // Five ids are appended on each bind. Row position then gets id position % 5.
        myImageList.add(R.drawable.contact_bg_1);
        myImageList.add(R.drawable.contact_bg_2);
        myImageList.add(R.drawable.contact_bg_3);
        myImageList.add(R.drawable.contact_bg_4);
        myImageList.add(R.drawable.contact_bg_5);

        countbg.add(R.drawable.user_1);
        countbg.add(R.drawable.user_2);
        countbg.add(R.drawable.user_3);
        countbg.add(R.drawable.user_4);
        countbg.add(R.drawable.user_5);

        // Row 6 gets 6 % 5 = 1, the second background and the second user icon.
        holder.mainlay.setBackgroundResource(myImageList.get(position % myImageList.size()));
        holder.fc.setImageResource(countbg.get(position % countbg.size()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts empty, so a contact with no numbers yields "name:" with nothing after the
                // colon.
                String contacts = "";

                // getContacts must return an array, not null, because the loop reads its length.
                String[]num = list.get(position).getContacts();
                // The first number is taken as is and each later one is prefixed with "-".
                // {"123","456"} becomes "123-456", so con is "Ann:123-456" for a contact named
                // Ann.
                for (int i = 0;i<num.length;i++){
                    if (i==0){
                        contacts = num[i];
                    }else {
                        contacts = contacts+ "-"+num[i];
                    }
                }
                // Name and joined numbers are separated by a colon. popup receives this string
                // together with the raw number array.
                String con = name+":"+contacts;


                ((AARUSOFTORDS_ContactActivity)mContext).popup(name,num,con);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
