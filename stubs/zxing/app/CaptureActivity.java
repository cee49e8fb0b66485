// Stand-in for the ZXing camera scanner screen (a device feature, not rebuilt): finishes at once, cancelled.
package zxing.app;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike ZXing's own scanner, which opens the camera and returns decoded text, this never
        // scans, so callers always get a cancel.
        setResult(RESULT_CANCELED);
        finish();
    }
}
