/*
 * Drives WatchControllerManager actions end to end under Robolectric. Before each test the band
 * device service is created and its binder is handed to the shadow application, the manager
 * singleton is switched to the B3 watch type, and the main looper is idled so the binding
 * completes. Each test connects by address, then runs actions one after another through run, which
 * attaches the manager and a listener and waits on a shared AtomicReference. Results round-trip
 * through the band, so values set by one action are read back by the next.
 */
package cn.com.fenvetix.platform.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.com.fenvetix.lkltestapp.action.AbstractAction;
import cn.com.fenvetix.lkltestapp.action.ActionResultListener;
import cn.com.fenvetix.lkltestapp.action.ClearHistorySportRecordAction;
import cn.com.fenvetix.lkltestapp.action.GetAlarmClockAction;
import cn.com.fenvetix.lkltestapp.action.GetHistorySportRecordAction;
import cn.com.fenvetix.lkltestapp.action.GetHistorySportRecordIndexAction;
import cn.com.fenvetix.lkltestapp.action.GetPersonalInfoAction;
import cn.com.fenvetix.lkltestapp.action.SetAlarmClockAction;
import cn.com.fenvetix.lkltestapp.action.GetTodaySportRecordAction;
import cn.com.fenvetix.lkltestapp.action.SetPersonalInfoAction;
import cn.com.fenvetix.platform.bean.Device;
import cn.com.fenvetix.platform.device.entity.AlarmClockRecord;
import cn.com.fenvetix.platform.device.entity.SportsRecord;
import cn.com.fenvetix.platform.watch.adapter.WatchType;
import cn.com.fenvetix.platform.watch.bean.LKLPersonalInfo;
import cn.com.fenvetix.platform.watch.listener.LKLDeviceConnectListener;

import com.landicorp.android.landibandb3sdk.services.LDDeviceOperatorServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

/** Actions run through WatchControllerManager, the B3 adapter, the band service and the stand-in band. */
@RunWith(RobolectricTestRunner.class)
public class WatchControllerManagerTest {

    /**
     * The process-wide manager from getInstance; every action in a test is attached to it.
     */
    private WatchControllerManager manager;

    @Before
    public void bindBandService() {
        Application app = RuntimeEnvironment.getApplication();
        LDDeviceOperatorServices service = Robolectric.buildService(LDDeviceOperatorServices.class).create().get();
        // After this, any bindService to the band service's component receives this instance's
        // binder, with no real service needed.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LDDeviceOperatorServices.class), service.onBind(new Intent()));
        manager = WatchControllerManager.getInstance(null);
        manager.setWatchType(app, WatchType.FENVETIX_B3);
        // Idling delivers the service connection posted by the bind, so the manager is ready
        // before a test runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the value is set (at most 10 s). */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Still null after the timeout, so callers then fail on their casts or assertions rather
        // than hanging.
        return ref.get();
    }

    /**
     * The connect result code lands in code, and a test reads it once await returns; it stays null
     * if no result came in time.
     */
    private void connect(String address, final AtomicReference<Integer> code) throws InterruptedException {
        Device device = new Device();
        device.setAddress(address);
        manager.connectDevice(device, new LKLDeviceConnectListener() {
            @Override
            public void connectResult(boolean result, int c) {
                code.set(c);
            }
        });
        await(code);
    }

    /**
     * Base for the per-action listeners. Success callbacks store their payload in result and a
     * failure stores the string failed, so run returns either the payload or that marker.
     */
    private static abstract class Listener implements ActionResultListener {
        final AtomicReference<Object> result = new AtomicReference<Object>();

        @Override
        public void onActionFailed() {
            // A string, so a test expecting an object sees a ClassCastException or a failed equals
            // when the action fails.
            result.set("failed");
        }

        @Override
        public void onActionProgress() {
        }
    }

    private Object run(AbstractAction action, Listener listener) throws InterruptedException {
        // Each action is pointed at the manager as its device, and the listener is set before
        // start so the result has somewhere to go.
        action.setDevice(manager);
        action.setActionResultListener(listener);
        action.start();
        return await(listener.result);
    }

    @Test
    public void personalInfoAndTodaysSportComeBackFromTheBand() throws Exception {
        AtomicReference<Integer> code = new AtomicReference<Integer>();
        connect("C0:11:22:33:44:55", code);
        // Code 1 is what a successful connect reports; the empty-address test below expects 0.
        assertEquals(Integer.valueOf(1), code.get());

        SetPersonalInfoAction set = new SetPersonalInfoAction();
        set.setHeight(168);
        set.setWeight(57);
        set.setSex(1);
        class SetListener extends Listener implements SetPersonalInfoAction.SetPersonalInfoActionResultListener {
            @Override
            public void onSetPersonalInfoSuccess() {
                result.set("set");
            }
        }
        // The set only has to succeed here; its values are checked by reading them back next.
        assertEquals("set", run(set, new SetListener()));

        class GetListener extends Listener implements GetPersonalInfoAction.GetPersonalInfoActionResultListener {
            @Override
            public void onGetPersonalInfoSuccess(LKLPersonalInfo personalInfo) {
                result.set(personalInfo);
            }
        }
        LKLPersonalInfo info = (LKLPersonalInfo) run(new GetPersonalInfoAction(), new GetListener());
        // The read must return exactly what SetPersonalInfoAction wrote, so the band has to keep
        // the profile between actions.
        assertEquals(168, info.getHeight());
        assertEquals(57, info.getWeight());
        assertEquals(1, info.getSex());

        class SportListener extends Listener implements GetTodaySportRecordAction.GetTodaySportRecordActionResultListener {
            @Override
            public void onGetSportSportRecord(SportsRecord sportRecord) {
                result.set(sportRecord);
            }
        }
        SportsRecord today = (SportsRecord) run(new GetTodaySportRecordAction(), new SportListener());
        assertNotNull(today.getDate());
        Calendar c = Calendar.getInstance();
        c.setTime(today.getDate());
        // Only the day of year is compared, so the record may carry any time of day.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), c.get(Calendar.DAY_OF_YEAR));
        assertTrue(today.getRecord().size() > 0);
        SportsRecord.SportsRecordHourItem first = today.getRecord().get(0);
        // Each hour item's total distance must equal its walking distance plus its running
        // distance.
        assertEquals(first.getWalkDistance() + first.getRunDistance(), first.getDistance());
        assertTrue(first.getWalkCount() > 0);
    }

    @Test
    public void historyTagsLeadToRecordsAndAlarmsComeBack() throws Exception {
        // This test does not check the code; if the connect did not succeed, the later actions
        // fail.
        connect("C0:11:22:33:44:55", new AtomicReference<Integer>());

        class TagListener extends Listener implements GetHistorySportRecordIndexAction.GetHistorySportRecordIndexActionResultListener {
            @Override
            public void onGetSportRecordIndexSuccess(byte[] tags) {
                result.set(tags);
            }
        }
        byte[] tags = (byte[]) run(new GetHistorySportRecordIndexAction(), new TagListener());
        // Tags are two bytes each, and the first byte is 0xDF.
        assertEquals(0, tags.length % 2);
        assertEquals((byte) 0xDF, tags[0]);
        // the last tag, DF2x, is the record x days back
        int index = tags[tags.length - 1] & 0x0F;
        // The index is the low nibble of the last tag byte: a last byte of 0x23 gives 0x23 & 0x0F
        // = 3. It must be positive, so the record lies in the past.
        assertTrue(index > 0);

        class HistoryListener extends Listener implements GetHistorySportRecordAction.GetHistorySportRecordActionResultListener {
            @Override
            public void onGetHistorySportRecord(SportsRecord record) {
                result.set(record);
            }
        }
        GetHistorySportRecordAction history = new GetHistorySportRecordAction();
        history.setIndex(index);
        SportsRecord old = (SportsRecord) run(history, new HistoryListener());
        Calendar day = Calendar.getInstance();
        // Subtracting index days (for example 3) from today gives the date the history record must
        // carry; only the day of year is compared.
        day.add(Calendar.DAY_OF_MONTH, -index);
        Calendar got = Calendar.getInstance();
        got.setTime(old.getDate());
        assertEquals(day.get(Calendar.DAY_OF_YEAR), got.get(Calendar.DAY_OF_YEAR));

        class ClearListener extends Listener implements ClearHistorySportRecordAction.ClearHistorySportRecordActionResultListener {
            @Override
            public void onClearHistorySportRecord() {
                result.set("cleared");
            }
        }
        ClearHistorySportRecordAction clear = new ClearHistorySportRecordAction();
        clear.setIndex(index);
        run(clear, new ClearListener());
        // Clearing one day removes exactly one two-byte tag, so the list shrinks by 2.
        assertEquals(tags.length - 2, ((byte[]) run(new GetHistorySportRecordIndexAction(), new TagListener())).length);

        SetAlarmClockAction setAlarm = new SetAlarmClockAction();
        setAlarm.setIndex(1);
        setAlarm.setHour(6);
        setAlarm.setMinutes(45);
        setAlarm.setMonSelected(true);
        setAlarm.setWedSelected(true);
        setAlarm.setOpen(true);
        setAlarm.setAlarmClockTitle("gym");
        class SetAlarmListener extends Listener implements SetAlarmClockAction.SetAlarmClockActionResultListener {
            @Override
            public void onSetAlarmClockSuccess() {
                result.set("set");
            }
        }
        // The set's success is not asserted; a failed set shows up when the read-back below does
        // not match.
        run(setAlarm, new SetAlarmListener());
        class GetAlarmListener extends Listener implements GetAlarmClockAction.GetAlarmClockActionResultListener {
            @Override
            public void onGetAlarmClockSuccess(AlarmClockRecord record) {
                result.set(record);
            }
        }
        GetAlarmClockAction getAlarm = new GetAlarmClockAction();
        getAlarm.setIndex(1);
        AlarmClockRecord alarm = (AlarmClockRecord) run(getAlarm, new GetAlarmListener());
        assertEquals(6, alarm.getHour());
        assertEquals(45, alarm.getMinute());
        // With Monday and Wednesday selected, the repeat string must come back as 0 2.
        assertEquals("0 2", alarm.getRepeat());
        assertEquals("gym", alarm.getTitle());
        assertTrue(alarm.isOpen());
    }

    @Test
    public void withoutALinkTheActionFails() throws Exception {
        AtomicReference<Integer> code = new AtomicReference<Integer>();
        // An empty address cannot connect, so the code is 0 and no link exists.
        connect("", code);
        assertEquals(Integer.valueOf(0), code.get());

        class SportListener extends Listener implements GetTodaySportRecordAction.GetTodaySportRecordActionResultListener {
            @Override
            public void onGetSportSportRecord(SportsRecord sportRecord) {
                result.set(sportRecord);
            }
        }
        // Without a link the action reports failure, which the base listener stores as the failed
        // marker.
        assertEquals("failed", run(new GetTodaySportRecordAction(), new SportListener()));
    }
}
