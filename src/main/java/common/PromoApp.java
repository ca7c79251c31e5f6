/*
 * Field names must match promo.json's keys exactly, since Gson maps by field name. A missing key
 * leaves the field null.
 */
package common;

/**
 * One promoted app from promo.json. Gson fills the fields by name.
 */
public class PromoApp {
    public String name;
    public String packageName;
    public String icon;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }
}
