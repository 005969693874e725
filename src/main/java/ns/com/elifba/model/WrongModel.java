/*
 * Serializable pair of title and sound strings, shaped the same as SuccessModel.
 */
package ns.com.elifba.model;

import java.io.Serializable;

public class WrongModel implements Serializable {

    public String Title;
    public String Sound;
}
