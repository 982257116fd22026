create table if not exists gg_zxtxx (id varchar(64) primary key, xtmc varchar(200), xtwwdz varchar(500), xtnwdz varchar(500), xtbgwwdz varchar(500));
create table if not exists gg_pzcs (id varchar(64) primary key, lj varchar(200), csmc varchar(200), csbs varchar(200), cslx int, csz varchar(2000));
create table if not exists gg_pzcsmx (id varchar(64) primary key, pzcsid varchar(64), jian varchar(200), zhi varchar(2000));
create table if not exists gg_xtrz (id varchar(64) primary key, xtbs varchar(64), optime varchar(14), userid varchar(64), account varchar(100),
    username varchar(100), orgid varchar(64), orgname varchar(200), ip varchar(64), loglevel int, module varchar(200), resid varchar(500),
    resname varchar(500), optype varchar(50), opcontent varchar, opresult varchar(500), args varchar, retval varchar, usetime bigint);
create table if not exists gg_ycrz (id varchar(64) primary key, userid varchar(64), username varchar(100), zzid varchar(64), zzmc varchar(200),
    ycsj varchar(14), msg varchar, rz varchar);
create table if not exists gg_bbdyxx (id varchar(64) primary key, bbmc varchar(200), sjjb varchar, xsmb varchar);
create table if not exists gg_lbqx (id varchar(64) primary key, ryid varchar(64), cddz varchar(500), jblj varchar(200));
create table if not exists gg_zm (id varchar(64) primary key, zmmc varchar(200), zzxz int);
create table if not exists gg_ryzm (id varchar(64) primary key, ryid varchar(64), zmid varchar(64));
create table if not exists gg_file (id varchar(64) primary key, filegroup varchar(64), showname varchar(500), wjlj varchar(1000));
