/*
 * Pairs each archive kind with its extension; getTempName adds the ".temp" prefix, so ZIP yields
 * ".temp.zip".
 */
package unnamed;

public enum ArchiveType {
  JSON(".json"),
  ZIP(".zip");

  public final String extension;

  ArchiveType(String extension) {
    this.extension = extension;
  }

  public String getTempName() {
    return ".temp" + extension;
  }

  @Override
  public String toString() {
    return extension;
  }
}
