/*
 * Binds membership entries held by ArrayListAdapter into my_member_ship_item rows. getView
 * recycles rows through a ViewHoler tag and copies category, type, name, start, expiry and
 * purchase time into text views. It then calls cartType, which fills the remaining-balance area
 * according to the entry's typeid. Last, it shows or hides the date and surplus rows depending on
 * the activation flag. cartType picks the label, the unit suffix and the used-up message for
 * count-style, day-style and cash-style memberships.
 */
package cn.com.mitebex.fitness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;
import cn.com.mitebex.fitness.entity.MyMemberShipTypeListEntity;
import cn.com.mitebex.fitness.utils.StringUtil;

public class MyMemberShipAdapter extends ArrayListAdapter<MyMemberShipTypeListEntity.Membershiptype> {
    /**
     * cartType compares each entry's typeid against these strings: the first two select the
     * remaining-count display, fullTimesCard and unPeakCard select the remaining-days display, and
     * cashCard selects the remaining-money display.
     */
    private String unPeakTimesCard = "2CB10501-B3D1-4E9B-A618-9EAF00ACA2D4";
    private String timesCard = "99326A5F-8FF6-4C88-BD20-9EAF00ABFC91";
    private String fullTimesCard = "F67FF901-8C0D-443B-A530-9EAF00AB8A25";
    private String unPeakCard = "F9242CBF-80A1-4477-9A0F-9EAF00AC5658";
    private String cashCard = "9755AC61-6A18-4613-9858-9ECD01148DD2";//现金卡

    public MyMemberShipAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_member_ship_item, null);
            holer = new ViewHoler(convertView);
            convertView.setTag(holer);
        } else holer = (ViewHoler) convertView.getTag();

        // getItem returns Object, so this cast assumes the backing list holds only Membershiptype
        // entries.
        MyMemberShipTypeListEntity.Membershiptype membershiptype = (MyMemberShipTypeListEntity.Membershiptype) getItem(position);
        holer.category_tv.setText(membershiptype.getCategory());
        holer.type_tv.setText(membershiptype.getType());
        holer.name_tv.setText(membershiptype.getName());
        holer.starttime_tv.setText(membershiptype.getStarttime());
        holer.endtime_tv.setText(membershiptype.getExpiretime());
        holer.buy_time.setText(membershiptype.getBuytime());

        // cartType runs before the activation check, so for an unactivated entry the surplus texts
        // are filled but then hidden along with their row.
        cartType(membershiptype.getTypeid(), holer, membershiptype);

        // An activation flag of exactly "0" hides the start, end and surplus rows with INVISIBLE,
        // which keeps their space, and shows no_list_tx; any other value restores them and removes
        // no_list_tx with GONE. Both branches set every one of these views, so a recycled row is
        // reset either way.
        if (membershiptype.getActivate().equals("0")) {
            holer.start_ln.setVisibility(View.INVISIBLE);
            holer.end_ln.setVisibility(View.INVISIBLE);
            holer.surplus_ln.setVisibility(View.INVISIBLE);
            holer.no_list_tx.setVisibility(View.VISIBLE);
        } else {
            holer.start_ln.setVisibility(View.VISIBLE);
            holer.end_ln.setVisibility(View.VISIBLE);
            holer.surplus_ln.setVisibility(View.VISIBLE);
            holer.no_list_tx.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Looks up each child view once per inflated row; the instance rides on the row's tag and is
     * reused whenever the row is recycled.
     */
    public class ViewHoler {
        TextView surplus_tv;
        TextView type_tv;
        TextView name_tv;
        TextView category_tv;
        TextView starttime_tv;
        TextView endtime_tv;
        LinearLayout start_ln;
        LinearLayout end_ln;
        LinearLayout surplus_ln;
        TextView surplus_tx_tv;
        TextView no_list_tx;
        TextView surplus_info_tv;
        TextView buy_time;

        public ViewHoler(View view) {
            surplus_tv = (TextView) view.findViewById(R.id.surplus_tv);
            type_tv = (TextView) view.findViewById(R.id.type_tv);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            category_tv = (TextView) view.findViewById(R.id.category_tv);
            starttime_tv = (TextView) view.findViewById(R.id.starttime_tv);
            endtime_tv = (TextView) view.findViewById(R.id.endtime_tv);
            surplus_tx_tv = (TextView) view.findViewById(R.id.surplus_tx_tv);
            start_ln = (LinearLayout) view.findViewById(R.id.start_ln);
            end_ln = (LinearLayout) view.findViewById(R.id.end_ln);
            surplus_ln = (LinearLayout) view.findViewById(R.id.surplus_ln);
            no_list_tx = (TextView) view.findViewById(R.id.no_list_tx);
            surplus_info_tv = (TextView) view.findViewById(R.id.surplus_info_tv);
            buy_time = (TextView) view.findViewById(R.id.buy_time);
        }
    }

    /**
     * Chooses the label and suffix by typeid, then decides whether to show the number or a message
     * in surplus_info_tv. For the matched types, every branch sets visibility in both outcomes, so
     * a recycled row is fully redrawn.
     */
    private void cartType(String type, ViewHoler holder, MyMemberShipTypeListEntity.Membershiptype membershipType) {
        if (type.equals(unPeakTimesCard) || type.equals(timesCard))
        {
            // Count-style cards: a surplus of "5" shows "剩余次数:" followed by "5次"; a surplus string
            // exactly equal to "0" hides them and shows the used-up message instead.
            holder.surplus_tx_tv.setText("剩余次数:");
            holder.surplus_tv.setText(membershipType.getSurplus() + "次");

            holder.surplus_info_tv.setText("该会籍类型的可用次数已用完");
            if (membershipType.getSurplus().equals("0")) {
                holder.surplus_tx_tv.setVisibility(View.GONE);
                holder.surplus_tv.setVisibility(View.GONE);
                holder.surplus_info_tv.setVisibility(View.VISIBLE);
            } else {
                holder.surplus_tx_tv.setVisibility(View.VISIBLE);
                holder.surplus_tv.setVisibility(View.VISIBLE);
                holder.surplus_info_tv.setVisibility(View.GONE);
            }
        } else if (type.equals(fullTimesCard) || type.equals(unPeakCard))
        {
            holder.surplus_tx_tv.setText("剩余天数:");
            // The text is set before the empty check, so an empty surplus would read just "天", but
            // that branch hides the view.
            holder.surplus_tv.setText(membershipType.getSurplus() + "天");
            // An empty surplus hides the count and shows the not-yet-opened message.
            if (StringUtil.isEmpty(membershipType.getSurplus())) {
                holder.surplus_info_tv.setText("该会籍类型尚未开卡");
                holder.surplus_tx_tv.setVisibility(View.GONE);
                holder.surplus_tv.setVisibility(View.GONE);
                holder.surplus_info_tv.setVisibility(View.VISIBLE);
            } else {
                holder.surplus_info_tv.setText("该会籍类型已过期");
                // A non-empty surplus is parsed as an int, and Integer.parseInt throws
                // NumberFormatException on non-numeric text. A value of 0 or below, e.g. "-3",
                // shows the expired message; "12" shows "12天".
                if (Integer.parseInt(membershipType.getSurplus()) <= 0) {
                    holder.surplus_tx_tv.setVisibility(View.GONE);
                    holder.surplus_tv.setVisibility(View.GONE);
                    holder.surplus_info_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.surplus_tx_tv.setVisibility(View.VISIBLE);
                    holder.surplus_tv.setVisibility(View.VISIBLE);
                    holder.surplus_info_tv.setVisibility(View.GONE);
                }
            }
        } else if (type.equals(cashCard))//现金卡
        {
            holder.surplus_tx_tv.setText("剩余金额:");
            // Cash card: a surplus of "150" shows as "￥150元"; only the exact string "0" switches
            // to the balance-used-up message.
            holder.surplus_tv.setText("￥" + membershipType.getSurplus() + "元");
            holder.surplus_info_tv.setText("该会籍类型的剩余金额已用完");
            if (membershipType.getSurplus().equals("0")) {
                holder.surplus_tx_tv.setVisibility(View.GONE);
                holder.surplus_tv.setVisibility(View.GONE);
                holder.surplus_info_tv.setVisibility(View.VISIBLE);
            } else {
                holder.surplus_tx_tv.setVisibility(View.VISIBLE);
                holder.surplus_tv.setVisibility(View.VISIBLE);
                holder.surplus_info_tv.setVisibility(View.GONE);
            }
        }
    }
}
