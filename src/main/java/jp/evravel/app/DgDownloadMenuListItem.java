/*
 * One download-menu row, tagged "menu" with the same listing URL as DgDownloadMenuListView; every
 * field is a string, including version_code, which the adapter parses as an integer.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Tag(name = "menu")
@Url(host = "boardgames.example", path = "/boardgames/menu/downloadmenu", scheme = "http")
public class DgDownloadMenuListItem extends DgMenuListItem {
    @Field
    public String icon;

    @Field
    public String title;

    @Field
    public String desc;

    @Field
    public String desc2;
    
    /**
     * package_name is looked up on the device to decide installed state.
     */
    @Field
    public String package_name;
    
    @Field
    public String version_name;
    
    @Field
    public String version_code;
    
    @Field
    public String path;
    
    @Field
    public String path2;
    
    @Field
    public String force;
    
    @Field
    public String param;

    public DgDownloadMenuListItem(){}
}
