package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 商户
 */
public class MerchantModel extends BaseModel {
}
