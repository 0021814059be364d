/*
 * Fills a RecyclerView with one row per song. Each row shows the part of the song's title after
 * its last "_____" separator, with a background and music icon that cycle through five drawables.
 * Tapping a row stores that song's path in the static AARUSOFTORDS_Help.mMusicPath and then opens
 * the music player through AARUSOFTORDS_Help.next. The player therefore finds the song through
 * that shared field.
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

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.AARUSOFTORDS_Help;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.AARUSOFTORDS_MusicPlayerActivity;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.R;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.model.Songs;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.MyViewHolder> {

    /**
     * The click handler starts the player from this context.
     */
    Context mContext;
    /**
     * Backing songs, kept by reference. Row count and click lookups read it directly, so a caller
     * that changes it must notify the adapter.
     */
    ArrayList<Songs> list;
    /**
     * Background drawable ids that grow on each bind. Rows index into it modulo its size.
     */
    ArrayList<Integer> myImageList = new ArrayList<>();
    ArrayList<Integer> countbg = new ArrayList<>();

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mainLay;
        public TextView name;
         ImageView logomusic;


        public MyViewHolder(View itemView) {
            super(itemView);

            mainLay =  itemView.findViewById(R.id.mainLay);
            name =  itemView.findViewById(R.id.name);
            logomusic = itemView.findViewById(R.id.musiclogo);


        }
    }

    public AudioAdapter(Context mContext, ArrayList<Songs> list) {
        this.mContext = mContext;
        this.list = list;

    }


    @Override
    public AudioAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.aarusoftwords_audio_adapter, parent, false);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AudioAdapter.MyViewHolder holder, final int position) {

        // Each bind appends the same five ids again. After n binds the list holds 5n ids in a
        // repeating cycle, so position % size gives id number position % 5 at any position.
        myImageList.add(R.drawable.contact_bg_1);
        myImageList.add(R.drawable.contact_bg_2);
        myImageList.add(R.drawable.contact_bg_3);
        myImageList.add(R.drawable.contact_bg_4);
        myImageList.add(R.drawable.contact_bg_5);

        countbg.add(R.drawable.music_1);
        countbg.add(R.drawable.music_2);
        countbg.add(R.drawable.music_3);
        countbg.add(R.drawable.music_4);
        countbg.add(R.drawable.music_5);

        // Splitting on the separator and taking the last piece turns "x_____song.mp3" into
        // "song.mp3". A title without the separator is shown whole.
        String[]name=list.get(position).getTitle().split("_____");
        holder.name.setText(name[name.length-1]);

        // With five ids repeating, row 7 gets 7 % 5 = 2, the third background. The same index
        // picks the icon on the next line.
        holder.mainLay.setBackgroundResource(myImageList.get(position % myImageList.size()));
        holder.logomusic.setImageResource(countbg.get(position % countbg.size()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The path must be set before next() starts the player. The handler reads list at
                // the bound position when the tap happens, so it uses whatever song sits there at
                // that moment.
                AARUSOFTORDS_Help.mMusicPath = list.get(position).getPath();
                AARUSOFTORDS_Help.next(mContext, AARUSOFTORDS_MusicPlayerActivity.class);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
