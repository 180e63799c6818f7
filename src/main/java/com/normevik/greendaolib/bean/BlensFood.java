package com.normevik.greendaolib.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

//食物
@Entity
public class BlensFood {
    @Id(autoincrement = true)
    private Long id;
    private Long foodId;     //食谱ID
    private Long deviceId;   //设备ID
    private Long subUserId;  //子用户ID
    private Boolean isCustom;   //是否是自定义食谱
    private Boolean isCollect;   //收藏
    private String remark;       //备注
    private String category;     //类型，蔬果、蛋白等
    private String img;
    private String belong;
    private String details;
    private Integer language;
    private String name;         //名字
    private Float cal;           //热量:Kcal
    private Float pro;           //蛋白质:g
    private Float fat;           //脂肪:g
    private Float chole;         //胆固醇:mg
    private Float carbo;         //碳水化合物:g
    private Float dietary;       //膳食纤维:g
    private Float k;             //钾:mg
    private Float ca;            //钙:mg
    private Float na;            //钠:mg
    private Float mg;            //镁:mg
    private Float fe;            //铁:mg
    private Float mn;            //锰:mg
    private Float zn;            //锌:mg
    private Float cu;            //铜:ug
    private Float p;             //磷:mg
    private Float se;            //硒:ug
    private Float va;            //维生素a:ug
    private Float carotene;      //胡萝卜素:ug
    private Float retinol;       //视黄醇:ug
    private Float vb1;           //维生素b1:mg
    private Float vb2;           //维生素b2:mg
    private Float vc;            //维生素c:mg
    private Float ve;            //维生素e:mg
    private Float niacin;        //烟酸:mg
@Generated(hash = 450357512)
public BlensFood() {
}
@Generated(hash = 224735254)
public BlensFood(Long id) {
    this.id = id;
}
@Generated(hash = 962328638)
public BlensFood(Long id, Long foodId, Long deviceId, Long subUserId,
        Boolean isCustom, Boolean isCollect, String remark, String category,
        String img, String belong, String details, Integer language, String name,
        Float cal, Float pro, Float fat, Float chole, Float carbo, Float dietary,
        Float k, Float ca, Float na, Float mg, Float fe, Float mn, Float zn,
        Float cu, Float p, Float se, Float va, Float carotene, Float retinol,
        Float vb1, Float vb2, Float vc, Float ve, Float niacin) {
    this.id = id;
    this.foodId = foodId;
    this.deviceId = deviceId;
    this.subUserId = subUserId;
    this.isCustom = isCustom;
    this.isCollect = isCollect;
    this.remark = remark;
    this.category = category;
    this.img = img;
    this.belong = belong;
    this.details = details;
    this.language = language;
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
public Boolean getIsCustom() {
    return this.isCustom;
}
public void setIsCustom(Boolean isCustom) {
    this.isCustom = isCustom;
}
public Boolean getIsCollect() {
    return this.isCollect;
}
public void setIsCollect(Boolean isCollect) {
    this.isCollect = isCollect;
}
public String getRemark() {
    return this.remark;
}
public void setRemark(String remark) {
    this.remark = remark;
}
public String getCategory() {
    return this.category;
}
public void setCategory(String category) {
    this.category = category;
}
public String getImg() {
    return this.img;
}
public void setImg(String img) {
    this.img = img;
}
public String getBelong() {
    return this.belong;
}
public void setBelong(String belong) {
    this.belong = belong;
}
public String getDetails() {
    return this.details;
}
public void setDetails(String details) {
    this.details = details;
}
public Integer getLanguage() {
    return this.language;
}
public void setLanguage(Integer language) {
    this.language = language;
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
