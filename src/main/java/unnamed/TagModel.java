package unnamed;

/**
 * 文章标签
 */
public class TagModel {
    // 标签名
    public String name;
}
