/*
 * Opens one greenDAO session over a database and creates a DAO for each of three entities:
 * SectionRecordBean, VideoBean and VideoInfo. For each one the constructor copies the DAO's config
 * from the given map, gives the copy an identity scope of the requested type, builds the DAO on
 * that copy and registers it under its entity class. clear() empties those three identity scopes,
 * and the getters return the DAOs built once in the constructor.
 */
package com.app.meiyuan.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig sectionRecordBeanDaoConfig;
    private final DaoConfig videoBeanDaoConfig;
    private final DaoConfig videoInfoDaoConfig;

    private final SectionRecordBeanDao sectionRecordBeanDao;
    private final VideoBeanDao videoBeanDao;
    private final VideoInfoDao videoInfoDao;

    /**
     * The map must hold an entry for each of the three DAO classes; a missing entry makes get
     * return null and the clone call then throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so the identity scope set up next leaves the
        // shared map entry untouched.
        sectionRecordBeanDaoConfig = daoConfigMap.get(SectionRecordBeanDao.class).clone();
        // Runs before the DAO is built because the DAO takes its identity scope from the config
        // when it is constructed.
        sectionRecordBeanDaoConfig.initIdentityScope(type);

        videoBeanDaoConfig = daoConfigMap.get(VideoBeanDao.class).clone();
        videoBeanDaoConfig.initIdentityScope(type);

        videoInfoDaoConfig = daoConfigMap.get(VideoInfoDao.class).clone();
        videoInfoDaoConfig.initIdentityScope(type);

        sectionRecordBeanDao = new SectionRecordBeanDao(sectionRecordBeanDaoConfig, this);
        videoBeanDao = new VideoBeanDao(videoBeanDaoConfig, this);
        videoInfoDao = new VideoInfoDao(videoInfoDaoConfig, this);

        // registerDao ties each entity class to its DAO, so the session's generic entity calls
        // such as insert or load find the right DAO.
        registerDao(SectionRecordBean.class, sectionRecordBeanDao);
        registerDao(VideoBean.class, videoBeanDao);
        registerDao(VideoInfo.class, videoInfoDao);
    }
    
    /**
     * Drops cached entities from all three identity scopes; the DAOs and configs stay, so later
     * loads read rows from the database again.
     */
    public void clear() {
        sectionRecordBeanDaoConfig.clearIdentityScope();
        videoBeanDaoConfig.clearIdentityScope();
        videoInfoDaoConfig.clearIdentityScope();
    }

    public SectionRecordBeanDao getSectionRecordBeanDao() {
        return sectionRecordBeanDao;
    }

    public VideoBeanDao getVideoBeanDao() {
        return videoBeanDao;
    }

    public VideoInfoDao getVideoInfoDao() {
        return videoInfoDao;
    }

}
