<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>系统异常</title></head>
<body><p>系统异常，请与管理员联系！</p></body>
</html>
