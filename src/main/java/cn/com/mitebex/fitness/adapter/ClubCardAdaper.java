/*
 * Binds clubMode membership records to rows of adapter_cart_item for the membership page. Each row
 * shows the club name, card type, card number and a validity line. getView keeps each row's
 * ViewHoler in the view tag, so views are looked up only when a row is first inflated, and it
 * reads items through the inherited getItem and mContext.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.response.clubMode;
import cn.com.mitebex.fitness.tabclub.MineClubActivity;

/**
 * 我的会籍页面适配器
 */
public class ClubCardAdaper extends ArrayListAdapter<clubMode> {



    public ClubCardAdaper(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        // Inflation happens only for a fresh row. A recycled row hands back the holder it stored
        // in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_cart_item, null);
            holer = new ViewHoler(convertView);
            convertView.setTag(holer);
        } else {
            holer = (ViewHoler) convertView.getTag();
        }
        clubMode getval = (clubMode) getItem(position);
        // A null item leaves the row's views as they were, so a recycled row keeps its previous
        // item's text.
        if (getval != null) {
            holer.mine_different_cart_address.setText(getval.getClubname());
            holer.mine_different_cart_name.setText(getval.getCardtype());
            holer.mine_different_cart_numb.setText(getval.getCardnum());
            // The raw start and end strings are joined without reformatting: start S and end E
            // display as "有效期:S~E".
            holer.period_of_validity_Text.setText("有效期:"+getval.getStartdate()+"~"+getval.getEnddate());

        }
        return convertView;
    }

    public class ViewHoler {



        TextView mine_different_cart_address;

        TextView mine_different_cart_name;

        TextView mine_different_cart_numb;

        TextView period_of_validity_Text;//有效期

        RelativeLayout mine_different_cart_re;



        /**
         * Each lookup runs once per inflated row. adapter_cart_item must contain all five ids,
         * because a null view here would fail on its first setText in getView.
         */
        public ViewHoler(View inflate) {
            mine_different_cart_address = (TextView) inflate.findViewById(R.id.mine_different_cart_address);
            mine_different_cart_name = (TextView) inflate.findViewById(R.id.mine_different_cart_name);
            mine_different_cart_numb = (TextView) inflate.findViewById(R.id.mine_different_cart_numb);
            mine_different_cart_re = (RelativeLayout) inflate.findViewById(R.id.mine_different_cart_re);
            period_of_validity_Text = (TextView) inflate.findViewById(R.id.period_of_validity_Text);

        }
    }

    private class BtnListener implements View.OnClickListener {
        private clubMode cm;
        private int pos;
        public BtnListener(clubMode cm,int i) {
            this.cm=cm;
            this.pos=i;
        }

        @Override
        public void onClick(View v) {
            // Opens MineClubActivity with the stored item's clubid and storeid as extras. cm must
            // be non-null here, because getClubid is called on it directly.
            Intent intent=new Intent();
            intent.setClass(mContext, MineClubActivity.class);
            String clubid=cm.getClubid();
            String storeid=cm.getStoreid();
            intent.putExtra("clubid",clubid);
            intent.putExtra("storeid",storeid);
            mContext.startActivity(intent);
        }

    }
}
