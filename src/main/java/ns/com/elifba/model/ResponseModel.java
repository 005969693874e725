/*
 * Generic response that adds a typed Data payload to the inherited Success, Message and Id fields.
 */
package ns.com.elifba.model;

public class ResponseModel<T> extends ResultModel {

    public T Data;

}
