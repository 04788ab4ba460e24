/*
 * Builds runtime proxy implementations of service interfaces and routes every proxied call through
 * one ApiInvoker. On each call the invoker describes the method and binds its arguments, then
 * wraps it in a ProtocolCall with a header protocol. The caller stored on that method description
 * then turns the call into the method's return value. ApiCreatorBuilder supplies the caller
 * factories, and ApiBinding attaches an object to an IAPI so later method descriptions for that
 * api carry it as their response.
 */
package com.oblatia.framework.requester;

import com.oblatia.framework.requester.http.RequestCaller;
import com.oblatia.framework.requester.utils.RequestUtils;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.IAPI;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class ApiCreator{
  private final ApiInvoker invoker;
  /**
   * ApiCreator类
   * 主要用于生成api接口实现类
   *
   * */
  ApiCreator(IAPI[]apis,List<RequestCaller.Factory> adapterFactories){
    // The invoker keeps a back-reference to this creator so caller factories receive it in
    // create().
    this.invoker=new ApiInvoker(this,apis,adapterFactories
        );
  }

  /**
   * 为AIPI绑定实现类
   *
   */
  private <T> void register(IAPI api,T t){
    // Stored in the invoker's instance map, so only calls made after this binding see it.
    this.invoker.bindApi(api,t);
  }

  public <T> T create(final Class<T> service, final HttpBizProtocol protocol) {
    RequestUtils.validateServiceInterface(service);
    return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
        new InvocationHandler() {

          @Override
          public Object invoke(Object proxy, Method method, Object... args) throws Throwable {
            // If the method is a method from Object then defer to normal invocation.
            if (method.getDeclaringClass() == Object.class) {
              // Object methods such as toString, equals and hashCode run on the handler instance
              // itself and never reach the invoker.
              return method.invoke(this, args);
            }

            // A new method description is built on every call, with this call's arguments bound to
            // it.
            RequestMethod serviceMethod = invoker.loadServiceMethod(method,args);
            // The protocol given to create() is replaced by a MapProtocol when the method declares
            // its own headers.
            ProtocolCall call=invoker.createCall(serviceMethod,protocol);
            return serviceMethod.caller.adapt(call);
          }
        });
  }

  ApiInvoker getInvoker() {
    return invoker;
  }

  public static final class ApiCreatorBuilder{
    private IAPI[] apis;

    public ApiCreatorBuilder setApis(IAPI[] apis) {
      this.apis = apis;
      return this;
    }

    /**
     * 生成ApiCreator
     * @return ApiCreator
     *
     * */
    public ApiCreator build(){
      List<RequestCaller.Factory> factories=new ArrayList<>();
      // List order is search order in nextCaller, so this default factory is the only candidate
      // here.
      factories.add(defaultFactory());
      return new ApiCreator(apis, factories);
    }

    RequestCaller.Factory defaultFactory(){
      return HttpCallAdapterFactory.factory;
    }
  }

  /**
   *AIP绑定体
   * */
  public static final class ApiBinding<T>{
    private IAPI api;
    private T value;

    private ApiBinding(T value){
      this.value=value;
    }

    /**
     * Raw type: the returned binding's type parameter is not tied to R.
     */
    public static <R> ApiBinding of(R item)
    {
      return new ApiBinding(item);
    }

    /**
     * setApi must be called first; otherwise the value is stored under a null key, which HashMap
     * accepts.
     */
    public void bindTo(ApiCreator creator){
      creator.register(api,value);
    }

    public ApiBinding setApi(IAPI api) {
      this.api = api;
      return this;
    }
  }



}
