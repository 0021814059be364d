/*
 * Shows the files of one folder as rows and lets the user toggle each file in a selection list
 * shared through a static field. The folder is picked from the folder list by a fixed index. Each
 * row shows the file name, a date, a Glide-loaded preview and a background frame. Tapping a row
 * updates the shared list, tells the hosting activity to add or remove a matching view, and then
 * rebinds every row so the selection ticks match the list. The context must be that activity,
 * because the click handler casts it to that type.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.AARUSOFTORDS_Help;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.AARUSOFTORDS_ListActivity;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.R;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.model.FileData;

public class List_Adapter extends RecyclerView.Adapter<List_Adapter.MyViewHolder> {

    Context mContext;
    ArrayList<FileData> folders;
    /**
     * Index into folders of the folder whose paths this adapter shows; every count and bind reads
     * this same folder.
     */
    int int_position;
    /**
     * True hides the video badge on every row; false shows it.
     */
    boolean image;
    ArrayList<Integer> myImageList = new ArrayList<>();

    public List_Adapter(Context mContext, ArrayList<FileData> folders, int int_position, boolean image) {
        this.mContext = mContext;
        this.folders = folders;
        this.int_position = int_position;
        this.image = image;
    }

    @NonNull
    @Override
    public List_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aarusoftwords_list_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The row's path is read from the chosen folder's path list at the adapter position, so
        // the position must stay below getItemCount.
        final File file = new File(folders.get(int_position).getAl_imagepath().get(position));
        holder.foldername.setText(file.getName());
        holder.date.setText(AARUSOFTORDS_Help.getVideoDate(file.getAbsolutePath()));

        myImageList.add(R.drawable.imgbg_with_bg_1);
        myImageList.add(R.drawable.imgbg_with_bg_2);
        myImageList.add(R.drawable.imgbg_with_bg_3);
        myImageList.add(R.drawable.imgbg_with_bg_4);
        myImageList.add(R.drawable.imgbg_with_bg_5);

        // Backgrounds cycle through the five frames by position: position 7 takes the third frame,
        // because 7 mod 5 is 2.
        holder.border.setBackgroundResource(myImageList.get(position % myImageList.size()));
        Glide.with(mContext).load(folders.get(int_position).getAl_imagepath().get(position)).into(holder.folder_img);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle the file in the selection list
                boolean removed = false;
                // On a match, the path is removed from the shared selection and the activity drops
                // the view at the same index, so the activity's views must stay in the same order
                // as this list.
                for (int i = 0; i < AARUSOFTORDS_Help.myList.size(); i++) {
                    if (AARUSOFTORDS_Help.myList.get(i).equals(file.getAbsolutePath())) {
                        AARUSOFTORDS_Help.myList.remove(i);
                        ((AARUSOFTORDS_ListActivity) mContext).removeView(i);
                        removed = true;
                    }
                }
                // A path that is not yet selected goes to the front of the list at index 0, and
                // the activity adds a view for it.
                if (!removed) {
                    AARUSOFTORDS_Help.myList.add(0, file.getAbsolutePath());
                    ((AARUSOFTORDS_ListActivity) mContext).addLay(file.getAbsolutePath(), false);
                }
                // Rebinding all rows is what refreshes the selection ticks, since only
                // onBindViewHolder shows or hides them.
                notifyDataSetChanged();
            }
        });

        // A row shows its tick when its raw path string equals any entry in the shared list.
        boolean clicked = false;
        for (String s : AARUSOFTORDS_Help.myList) {
            if (s.equals(folders.get(int_position).getAl_imagepath().get(position))) {
                clicked = true;
            }
        }
        if (clicked) {
            AARUSOFTORDS_Help.visible(holder.selected);
        } else {
            AARUSOFTORDS_Help.gone(holder.selected);
        }

        if (image) {
            AARUSOFTORDS_Help.gone(holder.video_icon);
        } else {
            AARUSOFTORDS_Help.visible(holder.video_icon);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the chosen folder's path count, so an empty folder yields no rows.
        return folders.get(int_position).getAl_imagepath().size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mainlay;
        public ImageView folder_img;
        public TextView foldername;
        public RelativeLayout centerLay;
        public TextView date;
        public ImageView selected, video_icon;

        ImageView border;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            Context mContext = itemView.getContext();
            mainlay = itemView.findViewById(R.id.mainlay);
            folder_img = itemView.findViewById(R.id.folder_img);
            foldername = itemView.findViewById(R.id.foldername);
            centerLay = itemView.findViewById(R.id.centerLay);
            date = itemView.findViewById(R.id.date);
            selected = itemView.findViewById(R.id.selected);
            video_icon = itemView.findViewById(R.id.video_icon);

            border = itemView.findViewById(R.id.bor);

            // Sizes scaled from a 1080x1920 reference screen
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    mContext.getResources().getDisplayMetrics().widthPixels * (524) / 1080,
                    mContext.getResources().getDisplayMetrics().heightPixels * (524) / 1920);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Integer division truncates: on a 720x1280 screen, both the width and the height come
            // to 349 pixels.
            mainlay.setLayoutParams(params);

            RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
                    mContext.getResources().getDisplayMetrics().widthPixels * (524) / 1080,
                    mContext.getResources().getDisplayMetrics().heightPixels * (524) / 1920);
            folder_img.setLayoutParams(params0);

            // The border reuses the image's LayoutParams object, so both views always take the
            // same size.
            border.setLayoutParams(params0);
        }
    }
}
