/*
 * Pairs a name with an array of contact strings; the getters hand back the stored references as
 * they are.
 */
package jy.aarusoftwords.dialervaulthidephotovideofilesgallerylock.model;

public class Cont {
    String name;
    String[] contacts;

    public Cont(String name, String[] contacts) {
        this.name = name;
        this.contacts = contacts;
    }

    public String getName() {
        return name;
    }

    public String[] getContacts() {
        return contacts;
    }
}
