package com.landicorp.android.landibandb3sdk.emv.interfaces;

import android.os.Bundle;

import com.landicorp.android.landibandb3sdk.emv.bean.LDCandidateAID;
import com.landicorp.android.landibandb3sdk.emv.bean.LDCardHolderAuthenticationData;
import com.landicorp.android.landibandb3sdk.emv.bean.LDIssueData;

import java.util.List;

/**
 * Callbacks for one EMV transaction. Each request hands over a listener that the implementer must
 * call to let the flow continue.
 */
public interface LDEMVFlowListener {

  /**
   * Passed to onRequestOnlineAuthentication; call it with the issuer's response data once online
   * authorization ends.
   */
  interface CompleteOnlineAuthenticationListener {

    /**
     * 结束联机授权回调
     *
     * @param issueData
     */
    void onCompleteOnlineAuthentication(LDIssueData issueData);
  }

  /**
   * Passed to onRequestCardholderAuthentication; call it once the cardholder has been verified.
   */
  interface CompleteCardholderAuthenticationListener {

    void onCompleteCardholderAuthentication();
  }

  /**
   * Passed to onRequestSelectApplication; call it with the one AID picked from the candidates.
   */
  interface CompleteSelectApplicationListener {

    /**
     * 选择的应用
     *
     * @param selectedAID
     */
    void onCompleteSelectionApplication(LDCandidateAID selectedAID);

  }

  /**
   * the response of Select Application
   *
   * @param candidates
   * @param listener
   */
  void onRequestSelectApplication(List<LDCandidateAID> candidates, CompleteSelectApplicationListener listener);


  /**
   * for Request Cardholder Authentication
   *
   * @param ldCardHolderAuthenticationData
   * @param listener
   */
  void onRequestCardholderAuthentication(LDCardHolderAuthenticationData ldCardHolderAuthenticationData, CompleteCardholderAuthenticationListener listener);

  /**
   * for Request Online Authentication
   * @param pan
   * @param listener
   */
  void onRequestOnlineAuthentication(byte[] pan,CompleteOnlineAuthenticationListener listener);

  /**
   * Terminal callbacks: a flow ends in either success or failure.
   */
  void onEMVSuccess(Bundle bundle);

  void onEMVFailed(int errorID, String message);
}
