insert into gg_zxtxx values ('support', '支持系统', 'http://w-support', 'http://n-support', 'http://b-support');
insert into gg_zxtxx values ('other', '其他系统', 'http://w-other', 'http://n-other', 'http://b-other');
insert into gg_pzcs values ('p1', 'ds', '完整', 'goodds', 3, null), ('p2', 'ds', '类型错误', 'wrongtype', 1, null),
    ('p3', 'ds', '缺密码', 'partial', 3, null), ('p4', 'base', '皮肤', 'skin', 1, 'blue');
insert into gg_pzcsmx values ('m1', 'p1', 'url', 'jdbc:h2:mem:dyn'), ('m2', 'p1', 'username', 'sa'), ('m3', 'p1', 'password', 'pw'),
    ('m4', 'p1', 'driverClassName', 'org.h2.Driver'), ('m5', 'p2', 'url', 'jdbc:h2:mem:dyn'), ('m6', 'p2', 'username', 'sa'),
    ('m7', 'p2', 'password', 'pw'), ('m8', 'p2', 'driverClassName', 'org.h2.Driver'), ('m9', 'p3', 'url', 'jdbc:h2:mem:dyn'),
    ('m10', 'p3', 'username', 'sa'), ('m11', 'p3', 'driverClassName', 'org.h2.Driver');
