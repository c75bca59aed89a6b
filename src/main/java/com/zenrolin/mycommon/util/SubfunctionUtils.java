/*
 * Stores the given type and path in the default preferences store under "SELECT_TYPE" and
 * "SELECT_PATH".
 */
package com.zenrolin.mycommon.util;

import com.zenrolin.mycommon.prefrences.PreferencesRepository;

public class SubfunctionUtils {
    public  static  void  saveJudgmentValue(int type,String path){
        PreferencesRepository.getDefaultInstance().setInt("SELECT_TYPE",type);
        PreferencesRepository.getDefaultInstance().setString("SELECT_PATH",path);
    }
}
