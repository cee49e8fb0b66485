/*
 * Shows the activity_sua_nier layout and adds no behavior of its own.
 */
package cn.com.mitebex.fitness;

import android.app.Activity;
import android.os.Bundle;

public class SuaNierActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sua_nier);
    }
}
