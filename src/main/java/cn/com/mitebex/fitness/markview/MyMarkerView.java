/*
 * Chart marker for the MPAndroidChart library that shows a highlighted entry's value with a unit
 * chosen by flag, plus a caller-supplied string in a second text view. The chart calls
 * refreshContent before drawing the marker. The offsets leave the point 10 px left of the marker's
 * horizontal centre and 44 px above its bottom edge; for example, a 200×120 marker gets offsets
 * −90 and −76.
 */
package cn.com.mitebex.fitness.markview;

import android.content.Context;
import android.widget.TextView;

import cn.com.mitebex.fitness.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MyMarkerView extends MarkerView {
    public TextView tvContent;
    public TextView tv_two_count;
    /**
     * Selects the unit suffix: "weight" and "muscle" append kg, and "fat" appends %. Any other
     * value leaves tvContent showing its previous text.
     */
    public String flag = "weight";
    String contdata;
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);	
        tvContent = (TextView) findViewById(R.id.tvContent);
        tv_two_count = (TextView) findViewById(R.id.tv_two_count);
    }

    public String getContdata() {
        return contdata;
    }

    public void setContdata(String contdata) {
        this.contdata = contdata;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if(flag.equals("weight")){
        	tvContent.setText("" + e.getVal()+"kg");// set the entry-value as the display text
        }else if(flag.equals("fat")){
        	tvContent.setText("" + e.getVal()+"%");// set the entry-value as the display text
        }else if(flag.equals("muscle")){
        	tvContent.setText("" + e.getVal()+"kg");// set the entry-value as the display text
        }
        // Set on every refresh whatever the flag is. An unset contdata shows as the text "null",
        // because string concatenation renders null that way.
        tv_two_count.setText("" +contdata);
    }
    
    
    /**
     * @param xpos the position on the x-axis in pixels where the marker is drawn
     * @return
     */
    @Override
    public int getXOffset(float xpos) {
        // shift left by half the marker width, less 10 px
    	return -(getWidth() / 2 - 10);
    }

    /**
     * see {@link #getXOffset}
     * 
     * @param ypos the position on the y-axis in pixels where the marker is drawn
     * @return
     */
    @Override
    public int getYOffset(float ypos) {
        // shift up by the marker height, less 44 px
        return -(getHeight()-44);
    }

}
