/*
 * Backs a ListView of songs that can be filtered by title. Each row is marked checked or unchecked
 * depending on whether its path is in a selection list supplied by the caller. The caller's title
 * list is the one displayed, and filter() clears and refills it, while a private copy taken in the
 * constructor keeps the full set to rebuild from. getView reuses convertView when one is given and
 * rebinds name, background, icon and check mark on every call.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.R;
import jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.model.Songs;

public class AudioAdapter2 extends BaseAdapter {


    LayoutInflater inflater = null;
    Context mContext;
    /**
     * Displayed songs. This is the caller's own list, so filter() changes it in place.
     */
    private ArrayList<Songs> title;
    /**
     * Snapshot of all songs taken at construction. Songs added to title afterwards are dropped by
     * the next filter.
     */
    private ArrayList<Songs> list;
    /**
     * Selected song paths, compared against each row's path, not its title.
     */
    private ArrayList<String> seltitle;
    ArrayList<Integer> myImageList = new ArrayList<>();
    ArrayList<Integer> countbg = new ArrayList<>();


    public AudioAdapter2(Context context, ArrayList<Songs> title, ArrayList<String> seletedtitle) {
        this.mContext = context;
        this.title = title;
        this.seltitle = seletedtitle;
        inflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = new ArrayList<>();
        this.list.addAll(title);
    }

    public int getCount() {
        return title.size();
    }

    /**
     * Returns the position itself rather than the song.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = convertView;

        if (convertView == null) {
            // Inflated with a null parent, so the row root's layout params are not resolved
            // against the list.
            view = inflater.inflate(R.layout.aarusoftwords_audio_adapter2, null);
        }

        // Every call appends the five ids again, so position % size picks id position % 5.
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

        LinearLayout mainLay = view.findViewById(R.id.mainLay);
        TextView name = view.findViewById(R.id.name);
        final ImageView checkbox = view.findViewById(R.id.checkbox);
        ImageView logomusic = view.findViewById(R.id.musiclogo);

        mainLay.setBackgroundResource(myImageList.get(position % myImageList.size()));
        logomusic.setImageResource(countbg.get(position % countbg.size()));

        name.setText(title.get(position).getTitle());

        boolean avail = false;

        // The loop keeps scanning after a match. avail ends true if any entry equals the row's
        // path, so duplicate selections change nothing.
        for (String str:seltitle){


            if (str.equals(title.get(position).getPath())){
                avail = true;
            }


        }

        // Both branches set the image, so a recycled row never keeps the previous row's mark.
        if (avail){
            checkbox.setImageResource(R.drawable.check_mark);
        }else {
            checkbox.setImageResource(R.drawable.uncheck_mark);
        }

        return view;
    }


    /**
     * Matching is a case-insensitive substring test in the default locale, so "lo" matches
     * "Hello". An empty query restores every song, and a null query throws on toLowerCase.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        title.clear();
        if (charText.length() == 0) {
            title.addAll(list);
        } else {
            for (Songs wp : list) {
                if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    title.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

}
