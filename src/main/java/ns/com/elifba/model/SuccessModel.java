/*
 * Serializable pair of title and sound strings, shaped the same as WrongModel.
 */
package ns.com.elifba.model;

import java.io.Serializable;

public class SuccessModel implements Serializable {

    public String Title;
    public String Sound;
}
