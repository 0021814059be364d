/*
 * Shows media folders as a grid of tiles sized from the screen. Each tile has the folder name, a
 * count of its paths and a Glide thumbnail of its first path. Its border and count badge cycle
 * through five styles. Tapping a tile starts the list activity with only the tile position in the
 * "value" extra.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.AARUSOFTORDS_ListActivity;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.R;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.model.FileData;

public class Folder_Adapter extends RecyclerView.Adapter<Folder_Adapter.MyViewHolder> {

    Context mContext;
    ArrayList<FileData> folders;
    ArrayList<Integer> myImageList = new ArrayList<>();
    ArrayList<Integer> countbg = new ArrayList<>();

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mainlay;
        public TextView foldername;
        public TextView vid_count;
        public ImageView folder_img,border;

        /**
         * Sizing runs once per holder here, not on each bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            mainlay =  itemView.findViewById(R.id.mainlay);
            folder_img =  itemView.findViewById(R.id.folder_img);
            border =  itemView.findViewById(R.id.bor);
            foldername =  itemView.findViewById(R.id.foldername);
            vid_count =  itemView.findViewById(R.id.vid_count);
            Context mContext = itemView.getContext();


            // Sizes scale a 524-pixel tile from a 1080x1920 reference. A 720x1280 screen gives
            // 720*524/1080 = 349 wide and 1280*524/1920 = 349 high after integer division.
            RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams( mContext.getResources().getDisplayMetrics().widthPixels * 524 / 1080, mContext.getResources().getDisplayMetrics().heightPixels * 524 / 1920);
            mainlay.setLayoutParams(params);

            // The image and its border share this one params object, so they always get the same
            // size.
            RelativeLayout.LayoutParams  p = new RelativeLayout.LayoutParams( mContext.getResources().getDisplayMetrics().widthPixels * 524 / 1080, mContext.getResources().getDisplayMetrics().heightPixels * 524 / 1920);
            folder_img.setLayoutParams(p);
            border.setLayoutParams(p);


        }
    }

    boolean full;
    public Folder_Adapter(Context mContext, ArrayList<FileData> folders, boolean full) {
        this.mContext = mContext;
        this.folders = folders;
        this.full = full;

    }


    @Override
    public Folder_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aarusoftwords_folder_adapter, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Folder_Adapter.MyViewHolder holder, final int position) {

        myImageList.add(R.drawable.imgbg_with_bg_1);
        myImageList.add(R.drawable.imgbg_with_bg_2);
        myImageList.add(R.drawable.imgbg_with_bg_3);
        myImageList.add(R.drawable.imgbg_with_bg_4);
        myImageList.add(R.drawable.imgbg_with_bg_5);

        countbg.add(R.drawable.count_bg_1);
        countbg.add(R.drawable.count_bg_2);
        countbg.add(R.drawable.count_bg_3);
        countbg.add(R.drawable.count_bg_4);
        countbg.add(R.drawable.count_bg_5);

        // Row 8 uses 8 % 5 = 3, the fourth border and badge.
        holder.border.setBackgroundResource(myImageList.get(position % myImageList.size()));
        holder.vid_count.setBackgroundResource(countbg.get(position % countbg.size()));

        holder.foldername.setText(folders.get(position).getStr_folder());
        // Prefixing "" turns the int count into text. Passing the int alone to setText would be
        // read as a string resource id.
        holder.vid_count.setText(""+folders.get(position).getAl_imagepath().size());

        // Each folder needs at least one path, since get(0) on an empty list throws.
        Glide.with(mContext).load(folders.get(position).getAl_imagepath().get(0)).into(holder.folder_img);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(mContext, AARUSOFTORDS_ListActivity.class);
                i.putExtra("value",position);
                // NEW_TASK lets the activity start even when mContext is not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
