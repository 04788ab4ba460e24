/*
 * Holds the state shared by every proxy from one ApiCreator: the IAPI table, the ordered caller
 * factories and the objects bound to each api. loadServiceMethod builds a method description under
 * a class-wide lock, attaches any object bound to its api and binds the call's arguments.
 * createCall then picks the header protocol. nextCaller walks the factories in list order and
 * returns the first non-null caller, failing when none accepts.
 */
package com.oblatia.framework.requester;

import com.oblatia.framework.requester.http.RequestCaller;
import com.oblatia.framework.requester.utils.RequestUtils;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.IAPI;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiInvoker {
  private final ApiCreator owner;
  private final List<RequestCaller.Factory> callerFactories;
  private final IAPI[] apis;

  ApiInvoker(ApiCreator apiCreator,IAPI[] apis, List<RequestCaller.Factory> callerFactories) {
this.owner=apiCreator;
    this.callerFactories = callerFactories;
    this.apis=apis;
  }


  private final Map<Method, RequestMethod> methodCache = new LinkedHashMap<>();
  private final HashMap apiInstances=new HashMap();

  public <T> void bindApi(IAPI api,T t){
    // A second binding for the same api replaces the first.
    apiInstances.put(api,t);
  }


  public RequestCaller<?> getCaller(Type returnType, Annotation[] annotations) {
    return nextCaller(returnType, annotations);
  }

  RequestMethod loadServiceMethod(Method method,Object ... args) {
    // The lock is the class object, so calls from all ApiInvoker instances are serialized here.
    synchronized (ApiInvoker.class) {
      RequestMethod result = new RequestMethod.RequestMethodBuilder(owner,method).build();
      Object response=apiInstances.get(result.api);
      // With no object bound to the method's api, the description's response is left untouched.
      if (response!=null){
        result.setResponse(response);
      }
      result.bindArguments(args);
      return result;
    }
  }

  public IAPI findApi(String path) {
    for(IAPI item:apis){
      // The first IAPI whose accepts() matches wins, so array order decides overlaps; null means
      // no api accepts the path.
      if (item.accepts(path))return item;
    }
    return null;
  }

  public ProtocolCall createCall(RequestMethod serviceMethod, HttpBizProtocol protocol) {
    if(serviceMethod.userDefinedHeader){
      // headerOrder selects the map kind: 1 is insertion order, 2 is key-sorted, anything else is
      // a HashMap.
      return new ProtocolCall(serviceMethod,new MapProtocol(serviceMethod.headerOrder));
    }
    else return new ProtocolCall(serviceMethod,protocol);
  }


  public RequestCaller<?> nextCaller(Type returnType, Annotation[] annotations) {
    RequestUtils.checkNotNull(returnType, "returnType is null");
    RequestUtils.checkNotNull(annotations, "annotations is null");

    int start = 0;
    for (int i = start, count = this.callerFactories.size(); i < count; i++) {
      RequestCaller<?> adapter = this.callerFactories.get(i)
          .create(returnType, annotations, owner);
      if (adapter != null) {
        return adapter;
      }
    }
    // Reached when the list is empty or every factory returned null.
    throw new IllegalArgumentException("get caller fail");
  }
}
