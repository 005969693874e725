/*
 * Base result fields. Success is a boxed Boolean, so it can be null as well as true or false.
 */
package ns.com.elifba.model;

public class ResultModel {

    public Boolean Success;
    public String Message;

    public int Id;

}
