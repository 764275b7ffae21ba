-- Print templates the stand-in serves as PrintModel/TYDTemplate.tyd (read by print/utils/DataBaseUtils).
-- Rebuild: python3 -c "import sqlite3;d=sqlite3.connect('TYDTemplate.tyd');d.execute('PRAGMA page_size=512');d.executescript(open('TYDTemplate.sql').read());d.execute('VACUUM')"
-- ViewType 1 line, 2 rect, 4 label, 5 picture; FunctionType 0 field, 1 formula, 2 condition, 4 [Field] text;
-- TextTypeface 1 bold; picture Type 0 barcode, 1 QR code, CreateType 0 Unit, 2 [Field] text, 4 Unit-label index.
CREATE TABLE ViewManger (GUID TEXT, Name TEXT, Width INTEGER, Height INTEGER, Paper INTEGER);
CREATE TABLE LabelView (MangerGUID TEXT, ViewIndex INTEGER, ViewType INTEGER, StartX INTEGER, StartY INTEGER,
  TextSize INTEGER, TextTypeface INTEGER, IsDBField INTEGER, FunctionType INTEGER, Content TEXT, DBFieldName TEXT,
  IsNumber INTEGER, Format TEXT);
CREATE TABLE LineView (MangerGUID TEXT, ViewIndex INTEGER, ViewType INTEGER, StartX INTEGER, StartY INTEGER,
  StopX INTEGER, StopY INTEGER, StrokeWidth INTEGER, PaintStyle INTEGER);
CREATE TABLE PictureView (MangerGUID TEXT, ViewIndex INTEGER, ViewType INTEGER, StartX INTEGER, StartY INTEGER,
  Type INTEGER, Width INTEGER, Height INTEGER, CreateType INTEGER, Content TEXT);

INSERT INTO ViewManger VALUES ('W', '托运单开单模板', 576, 620, 0), ('L', '标签模板', 320, 240, 1),
  ('R2', '返款凭证', 576, 240, 0), ('R3', '签收模板', 576, 260, 0), ('R4', '送货签收', 576, 280, 0),
  ('R10', '代收凭证', 576, 300, 0), ('R11', '回单凭证', 576, 220, 0);

INSERT INTO LabelView VALUES
  ('W', 1, 4, 220, 45, 36, 1, 0, 0, '托运单', '', 0, ''),
  ('W', 2, 4, 20, 90, 24, 0, 1, 4, '', '单号：[Unit]', 0, ''),
  ('W', 5, 4, 20, 225, 24, 0, 1, 4, '', '发货人：[s_name] [s_mobile]', 0, ''),
  ('W', 6, 4, 20, 260, 24, 0, 1, 4, '', '发货地址：[s_addr]', 0, ''),
  ('W', 7, 4, 20, 300, 24, 0, 1, 4, '', '收货人：[r_name] [r_mobile]', 0, ''),
  ('W', 8, 4, 20, 335, 24, 0, 1, 4, '', '收货地址：[r_addr]', 0, ''),
  ('W', 10, 4, 20, 390, 24, 0, 1, 4, '', '货物：[goods_name] [packages] [weight]吨 [volumn]方', 0, ''),
  ('W', 11, 4, 20, 425, 24, 0, 1, 4, '', '运费：[driver_freight:$0.00]元 代收：[col_of_goods:$0.00;;#]', 0, ''),
  ('W', 12, 4, 20, 460, 24, 0, 0, 0, '合计：', '', 0, ''),
  ('W', 13, 4, 92, 460, 24, 0, 1, 1, '', 'driver_freight+col_of_goods&driver_freight|col_of_goods', 2, '0.00'),
  ('W', 14, 4, 20, 495, 24, 0, 1, 4, '', '运费大写：[driver_freight:$$]', 0, ''),
  ('W', 15, 4, 20, 530, 24, 0, 1, 2, '', 'pay_type==寄付?运费已付:运费到付', 0, ''),
  ('W', 16, 4, 20, 575, 24, 0, 1, 4, '', '司机：[truename] [vehicleno] [create_time:yyyy-MM-dd]', 0, ''),
  ('L', 1, 4, 10, 35, 28, 1, 1, 0, '', 'Unit', 0, ''),
  ('L', 3, 4, 10, 150, 28, 1, 1, 4, '', '到：[r_city] [r_name]', 0, ''),
  ('L', 4, 4, 10, 190, 24, 0, 1, 4, '', '[goods_name] 共[packages]', 0, ''),
  ('R2', 1, 4, 200, 45, 36, 1, 0, 0, '返款凭证', '', 0, ''),
  ('R2', 2, 4, 20, 100, 24, 0, 1, 4, '', '单号：[Unit] 发货人：[s_name]', 0, ''),
  ('R2', 3, 4, 20, 140, 24, 0, 1, 4, '', '返款金额：[col_of_goods:$0.00]元 [col_of_goods:$$]', 0, ''),
  ('R3', 1, 4, 220, 45, 36, 1, 0, 0, '签收单', '', 0, ''),
  ('R3', 2, 4, 20, 100, 24, 0, 1, 4, '', '单号：[Unit] 收货人：[r_name]', 0, ''),
  ('R3', 3, 4, 20, 140, 24, 0, 1, 4, '', '签收人：[signName] [signCode]', 0, ''),
  ('R3', 4, 4, 20, 180, 24, 0, 1, 4, '', '签收时间：[finish_time]', 0, ''),
  ('R4', 1, 4, 200, 45, 36, 1, 0, 0, '送货签收', '', 0, ''),
  ('R4', 2, 4, 20, 100, 24, 0, 1, 4, '', '单号：[Unit] 收货人：[r_name] [r_mobile]', 0, ''),
  ('R4', 3, 4, 20, 140, 24, 0, 1, 4, '', '货物：[goods_name] [packages]', 0, ''),
  ('R4', 4, 4, 20, 220, 24, 0, 0, 0, '签收人：__________', '', 0, ''),
  ('R10', 1, 4, 200, 45, 36, 1, 0, 0, '代收凭证', '', 0, ''),
  ('R10', 2, 4, 20, 100, 24, 0, 1, 4, '', '单号：[Unit] 收货人：[r_name]', 0, ''),
  ('R10', 3, 4, 20, 140, 24, 0, 1, 4, '', '代收货款：[col_of_goods:$0.00]元', 0, ''),
  ('R10', 4, 4, 20, 180, 24, 0, 1, 4, '', '大写：[col_of_goods:$$]', 0, ''),
  ('R10', 5, 4, 20, 220, 24, 0, 1, 4, '', '收款司机：[truename] [vehicleno]', 0, ''),
  ('R11', 1, 4, 200, 45, 36, 1, 0, 0, '回单凭证', '', 0, ''),
  ('R11', 2, 4, 20, 100, 24, 0, 1, 4, '', '单号：[Unit] 发货人：[s_name]', 0, ''),
  ('R11', 3, 4, 20, 140, 24, 0, 1, 4, '', '签收人：[signName] [finish_time]', 0, '');

INSERT INTO LineView VALUES ('W', 0, 2, 4, 4, 572, 600, 2, 1), ('W', 9, 1, 4, 355, 572, 355, 2, 0),
  ('W', 4, 1, 4, 190, 572, 190, 2, 0), ('R4', 5, 1, 150, 225, 400, 225, 2, 0);

INSERT INTO PictureView VALUES ('W', 3, 5, 20, 100, 0, 360, 70, 0, ''), ('W', 17, 5, 440, 470, 1, 120, 120, 2, '[Unit]'),
  ('L', 2, 5, 10, 45, 0, 300, 60, 4, ''), ('R10', 6, 5, 400, 150, 1, 120, 120, 2, '[Unit]');
