/*
 * Two fixed sets of tag strings, built once when the class loads. extendedTags holds all seven
 * entries of defaultTags plus point_partner_content, eight in all.
 */
package app.rpc2;

import java.util.Arrays;
import java.util.HashSet;

public final class AllowedTags {
  /**
   * Raw HashSet types, so entries are typed as Object, and a membership check needs the exact
   * string.
   */
  public static final HashSet defaultTags;
  public static final HashSet extendedTags;

  static {
    defaultTags = new HashSet(Arrays.asList(new String[]{
            "point_partner_barcode", "point_partner_barcode_failure",
            "memberinfo_read_point", "idinfo_read_encrypted_easyid",
            "point_partner_mail_magazine", "90days@Access",
            "365days@Refresh"}));
    extendedTags = new HashSet(Arrays.asList(new String[]{
            "point_partner_barcode", "point_partner_barcode_failure", "memberinfo_read_point",
            "idinfo_read_encrypted_easyid",
            "point_partner_mail_magazine", "90days@Access", "point_partner_content",
            "365days@Refresh"
    }));
  }

}
