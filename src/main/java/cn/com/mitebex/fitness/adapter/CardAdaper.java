/*
 * Binds club membership cards (clubMode items held by the inherited ArrayListAdapter) to rows of
 * mine_different_cart_item, and makes each row open MineClubActivity. getView reuses the row's
 * ViewHoler through the view tag, fills three text views from the item, and attaches a new
 * BtnListener that holds that row's item. On click, the listener puts the item's clubid and
 * storeid into Intent extras and starts the activity through the adapter's mContext.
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

public class CardAdaper extends ArrayListAdapter<clubMode> {



    public CardAdaper(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only once. A recycled row carries its ViewHoler in the tag, so
        // findViewById runs only on first inflation.
        ViewHoler holer;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mine_different_cart_item, null);
            holer = new ViewHoler(convertView);
            convertView.setTag(holer);
        } else {
            holer = (ViewHoler) convertView.getTag();
        }
        clubMode getval = (clubMode) getItem(position);
        if (getval != null) {
            // The address line joins the club name and the store name with one space, e.g. club
            // "Alpha" and store "North" give "Alpha North".
            holer.mine_different_cart_address.setText(getval.getClubname() + " " + getval.getStorename());
            holer.mine_different_cart_name.setText(getval.getCardtype());
            holer.mine_different_cart_numb.setText(getval.getCardnum());



        }

        // This runs outside the null check, so every row, recycled ones included, replaces the
        // listener left from its previous item. For a null item the new listener returns without
        // starting anything.
        convertView.setOnClickListener(new BtnListener(getval, position));
        return convertView;
    }

    public class ViewHoler {



        TextView mine_different_cart_address;

        TextView mine_different_cart_name;

        TextView mine_different_cart_numb;


        RelativeLayout mine_different_cart_re;



        public ViewHoler(View inflate) {
            mine_different_cart_address = (TextView) inflate.findViewById(R.id.mine_different_cart_address);
            mine_different_cart_name = (TextView) inflate.findViewById(R.id.mine_different_cart_name);
            mine_different_cart_numb = (TextView) inflate.findViewById(R.id.mine_different_cart_numb);
            mine_different_cart_re = (RelativeLayout) inflate.findViewById(R.id.mine_different_cart_re);

        }
    }

    private class BtnListener implements View.OnClickListener {
        private clubMode cm;
        private int pos;
        /**
         * The item is captured at bind time, so a click refers to the row's item as of its last
         * getView.
         */
        public BtnListener(clubMode cm,int i) {
            this.cm=cm;
            this.pos=i;
        }

        @Override
        public void onClick(View v) {
            Intent intent=new Intent();
            intent.setClass(mContext, MineClubActivity.class);
            // A row bound to a null item has no club to open.
            if (cm == null) {
                return;
            }
            String clubid=cm.getClubid();
            String storeid=cm.getStoreid();
            intent.putExtra("clubid",clubid);
            intent.putExtra("storeid",storeid);
            mContext.startActivity(intent);
        }

    }
}
