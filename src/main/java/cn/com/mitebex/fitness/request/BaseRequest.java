package cn.com.mitebex.fitness.request;

import java.io.Serializable;

/**
 * 请求参数的基类: 各请求bean由URLtransformParams_GET/_POST读成RequestParams
 */
public class BaseRequest implements Serializable {
}
