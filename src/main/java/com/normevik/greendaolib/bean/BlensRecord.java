package com.normevik.greendaolib.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class BlensRecord {
    @Id(autoincrement = true) //设置自增长
    private Long id;
    // 食物id
    private Long foodId;
    // 设备id
    private Long deviceId;
    // 所属人id
    private Long subUserId;
    // 重量
    private Float weight;
    // 餐次
    private Integer timeType;
    // 上传时间
    private Long uploadTime;
    // 名字
    private String name;
    // 热量
    private Float cal;
    // 蛋白质
    private Float pro;
    // 脂肪
    private Float fat;
    // 胆固醇
    private Float chole;
    // 碳水化合物
    private Float carbo;
    // 膳食纤维
    private Float dietary;
    // 钾
    private Float k;
    // 钙
    private Float ca;
    // 钠
    private Float na;
    // 镁
    private Float mg;
    // 铁
    private Float fe;
    // 锰
    private Float mn;
    // 锌
    private Float zn;
    // 铜
    private Float cu;
    // 磷
    private Float p;
    // 硒
    private Float se;
    // 维生素A
    private Float va;
    // 胡萝卜素
    private Float carotene;
    // 视黄醇
    private Float retinol;
    // 维生素B1
    private Float vb1;
    // 维生素B2
    private Float vb2;
    // 维生素C
    private Float vc;
    // 维生素E
    private Float ve;
    // 烟酸
    private Float niacin;

    @Generated(hash = 1281812538)
    public BlensRecord() {
    }

    @Generated(hash = 1896403785)
    public BlensRecord(Long id) {
        this.id = id;
    }

    @Generated(hash = 2120718681)
    public BlensRecord(Long id, Long foodId, Long deviceId, Long subUserId,
            Float weight, Integer timeType, Long uploadTime, String name,
            Float cal, Float pro, Float fat, Float chole, Float carbo,
            Float dietary, Float k, Float ca, Float na, Float mg, Float fe,
            Float mn, Float zn, Float cu, Float p, Float se, Float va,
            Float carotene, Float retinol, Float vb1, Float vb2, Float vc,
            Float ve, Float niacin) {
        this.id = id;
        this.foodId = foodId;
        this.deviceId = deviceId;
        this.subUserId = subUserId;
        this.weight = weight;
        this.timeType = timeType;
        this.uploadTime = uploadTime;
        this.name = name;
        this.cal = cal;
        this.pro = pro;
        this.fat = fat;
        this.chole = chole;
        this.carbo = carbo;
        this.dietary = dietary;
        this.k = k;
        this.ca = ca;
        this.na = na;
        this.mg = mg;
        this.fe = fe;
        this.mn = mn;
        this.zn = zn;
        this.cu = cu;
        this.p = p;
        this.se = se;
        this.va = va;
        this.carotene = carotene;
        this.retinol = retinol;
        this.vb1 = vb1;
        this.vb2 = vb2;
        this.vc = vc;
        this.ve = ve;
        this.niacin = niacin;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFoodId() {
        return this.foodId;
    }

    public void setFoodId(Long foodId) {
        this.foodId = foodId;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getSubUserId() {
        return this.subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public Float getWeight() {
        return this.weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Integer getTimeType() {
        return this.timeType;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }

    public Long getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(Long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Float getCal() {
        return this.cal;
    }

    public void setCal(Float cal) {
        this.cal = cal;
    }

    public Float getPro() {
        return this.pro;
    }

    public void setPro(Float pro) {
        this.pro = pro;
    }

    public Float getFat() {
        return this.fat;
    }

    public void setFat(Float fat) {
        this.fat = fat;
    }

    public Float getChole() {
        return this.chole;
    }

    public void setChole(Float chole) {
        this.chole = chole;
    }

    public Float getCarbo() {
        return this.carbo;
    }

    public void setCarbo(Float carbo) {
        this.carbo = carbo;
    }

    public Float getDietary() {
        return this.dietary;
    }

    public void setDietary(Float dietary) {
        this.dietary = dietary;
    }

    public Float getK() {
        return this.k;
    }

    public void setK(Float k) {
        this.k = k;
    }

    public Float getCa() {
        return this.ca;
    }

    public void setCa(Float ca) {
        this.ca = ca;
    }

    public Float getNa() {
        return this.na;
    }

    public void setNa(Float na) {
        this.na = na;
    }

    public Float getMg() {
        return this.mg;
    }

    public void setMg(Float mg) {
        this.mg = mg;
    }

    public Float getFe() {
        return this.fe;
    }

    public void setFe(Float fe) {
        this.fe = fe;
    }

    public Float getMn() {
        return this.mn;
    }

    public void setMn(Float mn) {
        this.mn = mn;
    }

    public Float getZn() {
        return this.zn;
    }

    public void setZn(Float zn) {
        this.zn = zn;
    }

    public Float getCu() {
        return this.cu;
    }

    public void setCu(Float cu) {
        this.cu = cu;
    }

    public Float getP() {
        return this.p;
    }

    public void setP(Float p) {
        this.p = p;
    }

    public Float getSe() {
        return this.se;
    }

    public void setSe(Float se) {
        this.se = se;
    }

    public Float getVa() {
        return this.va;
    }

    public void setVa(Float va) {
        this.va = va;
    }

    public Float getCarotene() {
        return this.carotene;
    }

    public void setCarotene(Float carotene) {
        this.carotene = carotene;
    }

    public Float getRetinol() {
        return this.retinol;
    }

    public void setRetinol(Float retinol) {
        this.retinol = retinol;
    }

    public Float getVb1() {
        return this.vb1;
    }

    public void setVb1(Float vb1) {
        this.vb1 = vb1;
    }

    public Float getVb2() {
        return this.vb2;
    }

    public void setVb2(Float vb2) {
        this.vb2 = vb2;
    }

    public Float getVc() {
        return this.vc;
    }

    public void setVc(Float vc) {
        this.vc = vc;
    }

    public Float getVe() {
        return this.ve;
    }

    public void setVe(Float ve) {
        this.ve = ve;
    }

    public Float getNiacin() {
        return this.niacin;
    }

    public void setNiacin(Float niacin) {
        this.niacin = niacin;
    }
}
