-- Source of the asset database NewsManagers; the build turns it into assets/NewsManagers with sqlite3.
CREATE TABLE news (_id INTEGER PRIMARY KEY, _name TEXT, _image TEXT);
CREATE TABLE NewsVietNam (_id INTEGER PRIMARY KEY AUTOINCREMENT, _news INTEGER, _title TEXT, _linkRSS TEXT);

INSERT INTO news VALUES (1, 'VnExpress', 'logos/vnexpress.png');
INSERT INTO news VALUES (2, 'VietNamNet', 'logos/vietnamnet.png');
INSERT INTO news VALUES (3, 'Khoa Học', 'logos/khoahoc.png');
INSERT INTO news VALUES (4, 'Zing News', 'logos/zing.png');
INSERT INTO news VALUES (6, 'Dân Trí', 'logos/dantri.png');
INSERT INTO news VALUES (9, 'Thanh Niên', 'logos/thanhnien.png');
INSERT INTO news VALUES (14, '24h', 'logos/24h.png');

INSERT INTO NewsVietNam (_news, _title, _linkRSS) VALUES
 (1, 'Trang chủ', 'http://vnexpress.net/rss/tin-moi-nhat.rss'),
 (1, 'Thời sự', 'http://vnexpress.net/rss/thoi-su.rss'),
 (1, 'Thế giới', 'http://vnexpress.net/rss/the-gioi.rss'),
 (1, 'Kinh doanh', 'http://vnexpress.net/rss/kinh-doanh.rss'),
 (1, 'Thể thao', 'http://vnexpress.net/rss/the-thao.rss'),
 (2, 'Tin mới nóng', 'http://vietnamnet.vn/rss/tin-moi-nong.rss'),
 (2, 'Thời sự', 'http://vietnamnet.vn/rss/thoi-su.rss'),
 (2, 'Công nghệ', 'http://vietnamnet.vn/rss/cong-nghe.rss'),
 (3, 'Khoa học', 'http://www.khoahoc.com.vn/rss/khoa-hoc.rss'),
 (3, 'Công nghệ mới', 'http://www.khoahoc.com.vn/rss/cong-nghe-moi.rss'),
 (4, 'Tin mới', 'http://feeds.feedburner.com/zingnews'),
 (4, 'Xã hội', 'http://feeds.feedburner.com/zingnews/xa-hoi'),
 (6, 'Trang chủ', 'http://dantri.com.vn/trangchu.rss'),
 (6, 'Sức khỏe', 'http://dantri.com.vn/suc-khoe.rss'),
 (6, 'Giáo dục', 'http://dantri.com.vn/giao-duc-khuyen-hoc.rss'),
 (9, 'Thời sự', 'http://www.thanhnien.com.vn/_layouts/newsrss.aspx?Channel=Thời sự'),
 (9, 'Thế giới', 'http://www.thanhnien.com.vn/_layouts/newsrss.aspx?Channel=Thế giới'),
 (14, 'Tin tức trong ngày', 'http://www.24h.com.vn/upload/rss/tintuctrongngay.rss'),
 (14, 'Bóng đá', 'http://www.24h.com.vn/upload/rss/bongda.rss');
