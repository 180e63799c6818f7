/*
 * Collects sport-record fields into the inherited parameter map through chained setters, then
 * hands that map to UserDataHttpUtils.uploadSportData together with a result listener. Each setter
 * puts one key and returns the same builder. Most object-typed setters return early on null, so
 * the key stays absent, while the long setters always write. build checks nothing, so which keys
 * are present depends only on the setters called before it.
 */
package com.normevik.httplib.userdata;

import com.normevik.httplib.OnHttpNewListener;

/**
 *     desc   : 上传用户数据 builder
 */
public class UserDataBuilder {

    /** 用户运动数据 */
    public static SportDataBuilder newSportDataBuilder() {
        // Each call returns a fresh builder with its own empty map, so fields set for one upload
        // never leak into another.
        return new SportDataBuilder();
    }
    /**
     * Calling the same setter twice overwrites the earlier value, since the map holds one entry
     * per key.
     */
    public static final class SportDataBuilder extends BaseBuilder {


        /**
         * appId
         */
        public SportDataBuilder setAppId(long appId) {
            // Stored under the lowercase key appid. A primitive long cannot be null, so this is
            // always written, even when it is zero.
            mMap.put("appid", appId);
            return this;
        }

        /**
         * 登录token
         */
        public SportDataBuilder setToken(String token) {
            // A null token returns early, so any token set earlier stays in the map instead of
            // being removed.
            if (token == null) {
                return this;
            }
            mMap.put("token", token);
            return this;
        }

        /**
         * APP 用户ID
         */
        public SportDataBuilder setSubUserId(long subUserId) {
            mMap.put("subUserId", subUserId);
            return this;
        }

        /**
         * 设备ID
         */
        public SportDataBuilder setDeviceId(long deviceId) {
            mMap.put("deviceId", deviceId);
            return this;
        }

        /**
         * 上传时间
         */
        public SportDataBuilder setUploadTime(long uploadTime) {
            mMap.put("uploadTime", uploadTime);
            return this;
        }

        /**
         * 步数
         */
        public SportDataBuilder setStepNumber(Integer stepNumber) {
            // There is no null check here, so a null stepNumber is put as an entry with a null
            // value instead of being skipped like the other Integer setters.
            mMap.put("stepNumber", stepNumber);
            return this;
        }

        /**
         * 目标步数
         */
        public SportDataBuilder setStepNumberTarget(Integer stepNumberTarget) {
            if (stepNumberTarget == null) {
                return this;
            }
            mMap.put("stepNumberTarget", stepNumberTarget);
            return this;
        }

        /**
         * 运动距离
         */
        public SportDataBuilder setRunLength(String runLength) {
            // String values are stored as given, without parsing. The unit travels under its own
            // key, such as runLengthUnit, so a value and its unit are set independently.
            if (runLength == null) {
                return this;
            }
            mMap.put("runLength", runLength);
            return this;
        }

        /**
         * 距离单位
         */
        public SportDataBuilder setRunLengthUnit(String runLengthUnit) {
            if (runLengthUnit == null) {
                return this;
            }
            mMap.put("runLengthUnit", runLengthUnit);
            return this;
        }

        /**
         * 运动时间
         */
        public SportDataBuilder setRunTime(String runTime) {
            if (runTime == null) {
                return this;
            }
            mMap.put("runTime", runTime);
            return this;
        }

        /**
         * 时间单位
         */
        public SportDataBuilder setRunTimeUnit(String runTimeUnit) {
            if (runTimeUnit == null) {
                return this;
            }
            mMap.put("runTimeUnit", runTimeUnit);
            return this;
        }

        /**
         * 运动卡路里
         */
        public SportDataBuilder setRunCalories(String runCalories) {
            if (runCalories == null) {
                return this;
            }
            mMap.put("runCalories", runCalories);
            return this;
        }

        /**
         * 卡路里单位
         */
        public SportDataBuilder setRunCaloriesUnit(String runCaloriesUnit) {
            if (runCaloriesUnit == null) {
                return this;
            }
            mMap.put("runCaloriesUnit", runCaloriesUnit);
            return this;
        }

        /**
         * 运动结果
         */
        public SportDataBuilder setRunResult(String runResult) {
            if (runResult == null) {
                return this;
            }
            mMap.put("runResult", runResult);
            return this;
        }

        /**
         * 运动距离标准值
         */
        public SportDataBuilder setRunLengthStandard(String runLengthStandard) {
            if (runLengthStandard == null) {
                return this;
            }
            mMap.put("runLengthStandard", runLengthStandard);
            return this;
        }

        /**
         * 运动卡路里标准值
         */
        public SportDataBuilder setRunCaloriesStandard(String runCaloriesStandard) {
            if (runCaloriesStandard == null) {
                return this;
            }
            mMap.put("runCaloriesStandard", runCaloriesStandard);
            return this;
        }

        /**
         * 运动类型
         */
        public SportDataBuilder setRunType(Integer runType) {
            // Integer setters skip only null, so a zero is stored while a null is not.
            if (runType == null) {
                return this;
            }
            mMap.put("runType", runType);
            return this;
        }

        /**
         * 心率
         */
        public SportDataBuilder setHeartRate(Integer heartRate) {
            if (heartRate == null) {
                return this;
            }
            mMap.put("heartRate", heartRate);
            return this;
        }

        /**
         * 配速
         */
        public SportDataBuilder setPace(String pace) {
            if (pace == null) {
                return this;
            }
            mMap.put("pace", pace);
            return this;
        }

        /**
         * 步频
         */
        public SportDataBuilder setCadence(String cadence) {
            if (cadence == null) {
                return this;
            }
            mMap.put("cadence", cadence);
            return this;
        }

        /**
         * 速度
         */
        public SportDataBuilder setSpeed(String speed) {
            if (speed == null) {
                return this;
            }
            mMap.put("speed", speed);
            return this;
        }

        /**
         * 开始生成 Build
         */
        public void build(OnHttpNewListener listener) {
            // Uses a new UserDataHttpUtils instance on every call.
            build(new UserDataHttpUtils(), listener);
        }

        public void build(UserDataHttpUtils utils, OnHttpNewListener listener) {
            // The map is passed as it stands and is not cleared, so calling build again on the
            // same builder passes the same fields again.
            utils.uploadSportData(mMap, listener);
        }
    }




}
