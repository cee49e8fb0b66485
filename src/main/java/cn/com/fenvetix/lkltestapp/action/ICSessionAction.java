/*
 * Runs a series of APDU commands on a secure element through the SDK's openmobileapi classes and
 * collects the responses. execAction creates an SEService, takes the first reader, and opens a
 * session and a logical channel. It then transmits each command from mSendApdus in order and
 * stores each response in mRecvApdus. Every listener callback is posted to the main looper, which
 * is why processSuccess stays empty.
 */
package cn.com.fenvetix.lkltestapp.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.landicorp.android.landibandb3sdk.openmobileapi.Channel;
import com.landicorp.android.landibandb3sdk.openmobileapi.LDSEServiceFactory;
import com.landicorp.android.landibandb3sdk.openmobileapi.Reader;
import com.landicorp.android.landibandb3sdk.openmobileapi.SEService;
import com.landicorp.android.landibandb3sdk.openmobileapi.SEServiceCreateCallBack;
import com.landicorp.android.landibandb3sdk.openmobileapi.Session;
import com.landicorp.android.landibandb3sdk.openmobileapi.service.SmartcardError;
import com.landicorp.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class ICSessionAction extends BaseAction {

    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private List<byte[]> mSendApdus;
    private List<byte[]> mRecvApdus;
    private SEService mSEService;


    public ICSessionAction(Context context)
    {
        super();
        this.mContext = context;
    }

    public List<byte[]> getSendApdus() {
        return mSendApdus;
    }

    public void setSendApdus(List<byte[]> sendApdus) {
        this.mSendApdus = sendApdus;
    }

    public List<byte[]> getRecvApdus() {
        return mRecvApdus;
    }

    public void setRecvApdus(List<byte[]> recvApdus) {
        this.mRecvApdus = recvApdus;
    }

    @Override
    public void execAction() {

        // A fresh list is made on every run, so responses from an earlier run are discarded.
        mRecvApdus = new ArrayList<byte[]>();

        final Handler mainHander = new Handler(Looper.getMainLooper());

        mSEService = LDSEServiceFactory.newInstance(mContext, new SEServiceCreateCallBack() {
            @Override
            public void serviceConnected(SEService service) {
                Log.e(TAG, "ServiceConnected");
            }
        });

        try{

            Reader[] readers = mSEService.getReaders();
            SmartcardError error = new SmartcardError();
            // An empty reader array throws here, and the catch below reports it as a failure.
            final Reader mReader = readers[0];

            // The fixed hex string is converted to bytes and passed as the AID of the applet that
            // the logical channel selects.
            byte[] aid = ByteUtils.hex2byte("9156000014010001");

            Session session = mReader.openSession();
            Channel channel = session.openLogicalChannel(aid);

            // setSendApdus has to be called first: a null list throws NullPointerException here
            // and ends in the failure callback, while an empty list sends nothing and still
            // reports success.
            for(int i = 0;i < mSendApdus.size();i++){

                final byte[] respApdu = channel.transmit(mSendApdus.get(i));
                mRecvApdus.add(respApdu);
                mainHander.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ICSessionActionResultListener)getActionResultListener()).onICSessionActionProgress(respApdu);
                    }
                });
            }

            // The channel, session and service are closed in the reverse of the order they were
            // opened, and only then is success posted.
            channel.close();
            session.close();
            mSEService.shutdown();

            mainHander.post(new Runnable() {
                @Override
                public void run() {
                    ((ICSessionActionResultListener)getActionResultListener()).onICSessionActionSuccess();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            // On any exception the service is shut down, and onActionFailed from the base listener
            // interface is posted to the main thread.
            mSEService.shutdown();

            mainHander.post(new Runnable() {
                @Override
                public void run() {
                    ((ICSessionActionResultListener)getActionResultListener()).onActionFailed();
                }
            });
        }

    }

    @Override
    public void processSuccess() {

    }

    public interface ICSessionActionResultListener extends ActionResultListener{
        void onICSessionActionProgress(byte[] recvApdu);
        void onICSessionActionSuccess();
    }

    @Override
    public boolean isValidation() {
        return true;
    }

}
