/*
 * Callbacks for adding a record entry of a given type and for a finished countdown.
 */
package com.velnoren.limited.Controllers.ToolsControllers.PregnancyTools.KickCounter;

public interface IKickCounterRecorder {

    void onAddRecordEntryRequest(String recordType);

    void onCountDownFinish(int timerValue);
}
