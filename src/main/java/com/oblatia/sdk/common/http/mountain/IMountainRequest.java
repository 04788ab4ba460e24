package com.oblatia.sdk.common.http.mountain;

/**
 *http 请求构造器接口
 */
public interface IMountainRequest {
    int VALUE_ZERO = 0;
    int VALUE_ONE = 1;
    int VALUE_TWO = 2;
    /**
     * 设置请求路径
     * @param path 请求路径
     * @return 构造器实例
     */
    IMountainRequest setPath(String path);

    /**
     * 添加头部参数
     * @param key 参数名
     * @param value 参数值
     * @return 构造器实例
     */
    IMountainRequest addHeader(String key, String value);

    /**
     * 添加查询参数
     * @param key 参数名
     * @param value 参数值
     * @return 构造器实例
     */
    IMountainRequest addQuery(String key, Object value, boolean encode);

    /**
     * 添加标签
     * @param tag 标签内容
     * @return 构造器实例
     */
    IMountainRequest tag(String tag);

    /**
     * 添加表单字段
     * @param key 字段名
     * @param value 字段值
     * @return 构造器实例
     */
    IMountainRequest addField(String key, Object value, boolean encode);

    /**
     * 通过request构建call
     * @return 请求实例
     */
    IQuavolixCall toCall() ;

    /**
     * 设置最大请求次数
     * @param retry 最大请求次数重试次数
     * @return 请求实例
     */
    IMountainRequest setRetry(int retry) ;

    /**
     * 设置超时时长
     * @param timeout 超时时长
     * @return 请求实例
     */
    IMountainRequest setTimeout(int timeout) ;
}
