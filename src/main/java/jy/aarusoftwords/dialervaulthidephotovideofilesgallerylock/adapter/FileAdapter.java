/*
 * Shows stored files as RecyclerView rows. Each row displays the text after the last "_____" in
 * the file's title over a background that cycles through five drawables. A tap hands that file's
 * path to the hosting file activity's popup method.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.AARUSOFTORDS_FileActivity;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.R;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.model.Songs;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.MyViewHolder> {

    /**
     * The click handler casts this to the file activity, so the adapter must be constructed with
     * that activity.
     */
    Context mContext;
    /**
     * Files kept by reference. Counts and clicks read it directly, so changes need an adapter
     * notification.
     */
    ArrayList<Songs> list;
    ArrayList<Integer> myImageList = new ArrayList<>();

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mainLay;
        public TextView name;


        public MyViewHolder(View itemView) {
            super(itemView);

            mainLay =  itemView.findViewById(R.id.mainLay);
            name =  itemView.findViewById(R.id.name);
        }
    }

    public FileAdapter(Context mContext, ArrayList<Songs> list) {
        this.mContext = mContext;
        this.list = list;

    }


    @Override
    public FileAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aarusoftwords_file_adapter, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileAdapter.MyViewHolder holder, final int position) {

        // "a_____report.pdf" shows as "report.pdf", and a title with no separator shows whole. A
        // title ending in the separator shows the piece before it, since split drops trailing
        // empty strings.
        String[]name=list.get(position).getTitle().split("_____");
        holder.name.setText(name[name.length-1]);

        // The ids are appended again on every bind, so position % size yields id position % 5.
        myImageList.add(R.drawable.contact_bg_1);
        myImageList.add(R.drawable.contact_bg_2);
        myImageList.add(R.drawable.contact_bg_3);
        myImageList.add(R.drawable.contact_bg_4);
        myImageList.add(R.drawable.contact_bg_5);

        // Row 3 gets 3 % 5 = 3, the fourth background.
        holder.mainLay.setBackgroundResource(myImageList.get(position % myImageList.size()));

        // The handler looks the path up at tap time, using the position captured at bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((AARUSOFTORDS_FileActivity)mContext).popup(list.get(position).getPath());

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
