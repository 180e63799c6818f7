/*
 * Declares the callbacks through which weight readings, finished tests, ADC values, offline
 * records from the MCU or the app, and raw byte frames reach a UI implementer.
 */
package cn.net.zalvotia.modulebodyfatscale.imp;

import cn.net.zalvotia.modulebodyfatscale.Bean.AppHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;

public interface RefreshUICallback {

    void refreshWeight(String weight,String unit);

    void testFinish(Object bodyfat);

    void getAdc(int adc);

    void getOfflinerecordsMcu(McuHistoryRecordBean mcuHistoryRecordBean);

    void getOfflinerecordsApp(AppHistoryRecordBean mAppHistoryRecord);

    void getMcuParamet(int i,int Lvalue);

    void A6order(byte[] bytes);

    void TestStatus(byte[] bytes);



}
