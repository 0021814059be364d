/*
 * Shows a grid of image or video thumbnails, loaded with Glide from path strings into
 * screen-scaled tiles. Each tile has a border that cycles through five drawables. The image flag
 * set at construction picks both the tap action and whether the video icon shows. In image mode a
 * tap stores the position in the static AARUSOFTORDS_VideosImagesActivity.pos before opening the
 * image viewer. In video mode it stores the path in AARUSOFTORDS_Help.mVideoPath before opening
 * the video player. Each target then reads its input from that shared static field.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.AARUSOFTORDS_Help;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.AARUSOFTORDS_ShowImageActivity;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.AARUSOFTORDS_VideoPlayerActivity;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.AARUSOFTORDS_VideosImagesActivity;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.R;

public class Gallery_Adapter extends RecyclerView.Adapter<Gallery_Adapter.MyViewHolder> {

    Context mContext;
    /**
     * File paths to load, kept by reference. Rows and taps read it directly.
     */
    ArrayList<String> list;
    ArrayList<Integer> myImageList = new ArrayList<>();
    /**
     * True for images and false for videos. It is fixed for the adapter's lifetime.
     */
    boolean image;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout main_lay;
        public ImageView image,video_icon,border;


        public MyViewHolder(View itemView) {
            super(itemView);

            main_lay =  itemView.findViewById(R.id.main_lay);
            image =  itemView.findViewById(R.id.image);
            video_icon =  itemView.findViewById(R.id.video_icon);
            border =  itemView.findViewById(R.id.bor);
            Context mContext = itemView.getContext();


            // A 338-pixel tile on a 1080x1920 reference. A 720x1280 screen gives 720*338/1080 =
            // 225 by 1280*338/1920 = 225 after integer division.
            RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams( mContext.getResources().getDisplayMetrics().widthPixels * 338 / 1080, mContext.getResources().getDisplayMetrics().heightPixels * 338 / 1920);
            main_lay.setLayoutParams(params);

            // The image and the border share this params object, so both always match in size.
            RelativeLayout.LayoutParams  p = new RelativeLayout.LayoutParams( mContext.getResources().getDisplayMetrics().widthPixels * 338 / 1080, mContext.getResources().getDisplayMetrics().heightPixels * 338 / 1920);
            image.setLayoutParams(p);
            border.setLayoutParams(p);

        }
    }

    public Gallery_Adapter(Context mContext, ArrayList<String> list, boolean image) {
        this.mContext = mContext;
        this.list = list;
        this.image = image;
    }


    @Override
    public Gallery_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aarusoftwords_gallery_adapter, parent, false);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Gallery_Adapter.MyViewHolder holder, final int position) {

        // The ids are appended on every bind, so borders cycle by position % 5.
        myImageList.add(R.drawable.imgwithbg_1);
        myImageList.add(R.drawable.imgwithbg_2);
        myImageList.add(R.drawable.imgwithbg_3);
        myImageList.add(R.drawable.imgwithbg_4);
        myImageList.add(R.drawable.imgwithbg_5);

        // Position 9 takes 9 % 5 = 4, the fifth border.
        holder.border.setBackgroundResource(myImageList.get(position % myImageList.size()));

        // Final so the click handler can capture the path bound here.
        final String path  = list.get(position);

        Glide.with(mContext).load(path).into(holder.image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (image){
                   // The static field must be set before the viewer starts, since only the
                   // position is handed over.
                   AARUSOFTORDS_VideosImagesActivity.pos = position;
                    AARUSOFTORDS_Help.nextwithnew(mContext, AARUSOFTORDS_ShowImageActivity.class);
                }else {
                    // The video path likewise goes through a static field and must be set before
                    // the player opens.
                    AARUSOFTORDS_Help.mVideoPath = path;
                    AARUSOFTORDS_Help.nextwithnew(mContext, AARUSOFTORDS_VideoPlayerActivity.class);
                }

            }
        });

        // Image tiles hide the video icon and video tiles show it, with the choice made again on
        // every bind.
        if (image){
            AARUSOFTORDS_Help.gone(holder.video_icon);
        }else {
            AARUSOFTORDS_Help.visible(holder.video_icon);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
