/*
 * Holds six strings describing one library: name, version, licence, licence URL, description and
 * project URL, fixed at construction.
 */
package item;

public final class OpenSourceItem {
    public final String name, version, license, licenseUrl, description, projectUrl;

    public OpenSourceItem(String name, String version, String license, String licenseUrl,
            String description, String projectUrl) {
        this.name = name;
        this.version = version;
        this.license = license;
        this.licenseUrl = licenseUrl;
        this.description = description;
        this.projectUrl = projectUrl;
    }
}
