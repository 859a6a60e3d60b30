/*
 * Static reward tables, each entry an item id, a count string and a display name. vivoVipList
 * comes from Arrays.asList, so it is fixed-size. lotteryRewardList has eleven entries: indexes 0
 * to 5 are the wheel, whose listed weights add to 100, and 6 to 10 are the milestones 10, 30, 60,
 * 90 and 120, so the 60-draw reward is index 8, 二级VIP(3天). freeGemsRewards has five tiers that
 * FreeGemsDialog clamps to, and checkInRewards has fifteen days that CheckInDialog indexes by
 * lifetime check-ins. All tables are public mutable statics shared across the process.
 */
package util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A reward for the game: count is a number, or a duration ending in d/h for a time-limited item. */
public class RopeReward {
    /**
     * The identifier of what is granted, e.g. Gems or Railgun.
     */
    public String item;
    public String count;
    /**
     * Text shown in the dialogs, e.g. 钻石x200.
     */
    public String name;

    public RopeReward(String item, String count, String name) {
        this.item = item;
        this.count = count;
        this.name = name;
    }

    // vivo 特权：第一次全部发放，之后只发第一项
    public static List<RopeReward> vivoVipList = Arrays.asList(
            new RopeReward("Gems", "200", "钻石x200"),
            new RopeReward("2LevelVIP", "1d", "二级VIP(1天)"),
            new RopeReward("DesertEagle", "1", "沙漠之鹰"));

    // 试用道具：tag -> 奖励
    public static Map<Integer, RopeReward> trailRewards = new HashMap<>();

    static {
        // Filled once when the class initializes, for tags 1 to 3, each a two-hour trial.
        trailRewards.put(1, new RopeReward("Railgun", "2h", "电磁炮(2小时)"));
        trailRewards.put(2, new RopeReward("Shotgun", "2h", "霰弹枪(2小时)"));
        trailRewards.put(3, new RopeReward("Pregunta", "2h", "神秘武器(2小时)"));
    }

    // 转盘六格（概率 40,5,7,10,13,25），然后是 10/30/60/90/120 次的累计奖励
    public static RopeReward[] lotteryRewardList = {
            new RopeReward("Gems", "30", "钻石x30"),
            new RopeReward("4LevelVIP", "1d", "四级VIP(1天)"),
            new RopeReward("Railgun", "1d", "电磁炮(1天)"),
            new RopeReward("Gems", "200", "钻石x200"),
            new RopeReward("Shotgun", "2h", "霰弹枪(2小时)"),
            new RopeReward("Gems", "50", "钻石x50"),
            new RopeReward("Gems", "500", "钻石x500"),
            new RopeReward("DesertEagle", "1", "沙漠之鹰"),
            new RopeReward("2LevelVIP", "3d", "二级VIP(3天)"),
            new RopeReward("BusinesCostume", "1", "商务套装"),
            new RopeReward("4LevelVIP", "7d", "四级VIP(7天)")};

    // 免费钻石：按今天已领次数取，领完后一直是最后一档
    public static RopeReward[] freeGemsRewards = {
            new RopeReward("Gems", "50", "钻石x50"),
            new RopeReward("Gems", "80", "钻石x80"),
            new RopeReward("Gems", "100", "钻石x100"),
            new RopeReward("Gems", "150", "钻石x150"),
            new RopeReward("Gems", "200", "钻石x200")};

    // 15 天签到
    public static RopeReward[] checkInRewards = {
            new RopeReward("Gems", "50", "钻石x50"),
            new RopeReward("Gems", "80", "钻石x80"),
            new RopeReward("Shotgun", "1d", "霰弹枪(1天)"),
            new RopeReward("Gems", "100", "钻石x100"),
            new RopeReward("2LevelVIP", "1d", "二级VIP(1天)"),
            new RopeReward("Gems", "150", "钻石x150"),
            new RopeReward("DesertEagle", "1", "沙漠之鹰"),
            new RopeReward("Gems", "200", "钻石x200"),
            new RopeReward("Railgun", "1d", "电磁炮(1天)"),
            new RopeReward("Gems", "250", "钻石x250"),
            new RopeReward("Monster", "1d", "怪兽(1天)"),
            new RopeReward("Gems", "300", "钻石x300"),
            new RopeReward("4LevelVIP", "1d", "四级VIP(1天)"),
            new RopeReward("Gems", "400", "钻石x400"),
            new RopeReward("BusinesCostume", "1", "商务套装")};
}
