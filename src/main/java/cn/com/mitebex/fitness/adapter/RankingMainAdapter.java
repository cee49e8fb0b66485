/*
 * Fills one ranking-list row per RankEntity, inflating ranklist_item only for a new row and
 * reusing its looked-up views through a holder kept in the view's tag. Time, type name and rank
 * number are set only when non-empty, so an empty field leaves a reused row showing its earlier
 * text. The remark is always set, and whether it shows depends on ranktype.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.RankingListEntity;

public class RankingMainAdapter extends ArrayListAdapter<RankingListEntity.RankEntity> {

    public RankingMainAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        // A fresh row is inflated with a null parent and gets its holder tagged on it; a reused
        // row brings its holder back through getTag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ranklist_item, null);
            holer = new ViewHoler(convertView);
            convertView.setTag(holer);
        } else {
            holer = (ViewHoler) convertView.getTag();
        }

        RankingListEntity.RankEntity entry = (RankingListEntity.RankEntity) getItem(position);

        // A null entry skips all setters and returns the row exactly as it was inflated or last
        // filled.
        if (entry != null) {
            if (!TextUtils.isEmpty(entry.getTime())) {
                holer.date_tv.setText(entry.getTime());
            }
            if (!TextUtils.isEmpty(entry.getRanktypename())) {
                holer.type_name_tv.setText(entry.getRanktypename());
            }
            if (!TextUtils.isEmpty(entry.getRanknum())) {
                holer.rank_num_tv.setText(entry.getRanknum());
            }

            holer.memo_tv.setText(entry.getRemark());

            // Ranktype "1" shows the remark and any other non-empty value hides it; a null or
            // empty ranktype keeps whatever visibility this view had from its last use.
            if (!TextUtils.isEmpty(entry.getRanktype())) {
                if (entry.getRanktype().equals("1")) {
                    holer.memo_tv.setVisibility(View.VISIBLE);
                } else {
                    holer.memo_tv.setVisibility(View.GONE);
                }
            }

        }
        return convertView;
    }

    /**
     * Caches the four row TextViews found once at inflation so getView can refill them on every
     * reuse.
     */
    public class ViewHoler {

        TextView date_tv;
        TextView type_name_tv;
        TextView rank_num_tv;
        TextView memo_tv;

        public ViewHoler(View convertView) {

            date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            type_name_tv = (TextView) convertView.findViewById(R.id.type_name_tv);
            rank_num_tv = (TextView) convertView.findViewById(R.id.rank_num_tv);
            memo_tv = (TextView) convertView.findViewById(R.id.memo_tv);

        }

    }
}
